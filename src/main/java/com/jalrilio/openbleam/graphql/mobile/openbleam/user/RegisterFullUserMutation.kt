/*
 * Defines the GraphQL mutation that registers a user and reads back the new user's id, built on
 * the Apollo runtime. The constructor arguments are exposed through a private variables object,
 * which serializes them either as a plain map or through a marshaller that routes custom scalars
 * through the scalar type adapters. The composeRequestBody overloads pair those variables with the
 * minified query document or the fixed operation id. The parse overloads funnel into
 * SimpleOperationResponseParser, which reads the response with Data.Mapper, then RegisterUser,
 * then User.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.google.gson.JsonElement
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Email, password, first name and last name are always sent. Every other field defaults to
 * Input.absent() and is sent only when its Input is defined, so leaving a field absent and
 * supplying null are different requests.
 */
data class RegisterFullUserMutation(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val externalId: Input<String> = Input.absent(),
    val phone: Input<String> = Input.absent(),
    val language: Input<String> = Input.absent(),
    val country: Input<String> = Input.absent(),
    val additionalProperties: Input<JsonElement> = Input.absent(),
    val labels: Input<List<String>> = Input.absent(),
    val workspaceIds: Input<List<URI>> = Input.absent()
) : Mutation<RegisterFullUserMutation.Data, RegisterFullUserMutation.Data, Operation.Variables> {

  /**
   * The variables object is a body property rather than a constructor parameter, so it stays out
   * of the data class equals, hashCode, copy and toString. Transient also excludes it from Java
   * serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The map is rebuilt on every call, with keys added in a fixed order. For example, required
    // fields plus a defined phone give five entries, and the six absent Inputs add no key at all.
    override fun valueMap(): Map<String, Any?> {
      return mutableMapOf<String, Any?>()
          .apply {
            put("email", email)
            put("password", password)
            put("firstName", firstName)
            put("lastName", lastName)
            if (externalId.defined) {
              put("externalId", externalId.value)
            }
            if (phone.defined) {
              put("phone", phone.value)
            }
            if (language.defined) {
              put("language", language.value)
            }
            if (country.defined) {
              put("country", country.value)
            }
            if (additionalProperties.defined) {
              put("additionalProperties", additionalProperties.value)
            }
            if (labels.defined) {
              put("labels", labels.value)
            }
            if (workspaceIds.defined) {
              put("workspaceIds", workspaceIds.value)
            }
          }
    }

    // Unlike valueMap, this writer sends email, language, country, additionalProperties and every
    // list item through the CustomType adapters. The ScalarTypeAdapters passed when composing the
    // body must therefore handle those types.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("email", CustomType.EMAIL, email)
        writer.writeString("password", password)
        writer.writeString("firstName", firstName)
        writer.writeString("lastName", lastName)
        if (externalId.defined) {
          writer.writeString("externalId", externalId.value)
        }
        if (phone.defined) {
          writer.writeString("phone", phone.value)
        }
        if (language.defined) {
          writer.writeCustom("language", CustomType.LANGUAGE, language.value)
        }
        if (country.defined) {
          writer.writeCustom("country", CustomType.COUNTRY, country.value)
        }
        if (additionalProperties.defined) {
          writer.writeCustom("additionalProperties", CustomType.JSON, additionalProperties.value)
        }
        if (labels.defined) {
          // A defined list whose value is null passes a null ListWriter, so the field is written
          // as an explicit null. A non-null list has each element written as a LABEL scalar.
          writer.writeList(
              "labels",
              if (labels.value != null) InputFieldWriter.ListWriter { listItemWriter ->
                for (`$item` in labels.value!!) {
                  listItemWriter.writeCustom(CustomType.LABEL, `$item`)
                }
              } else null
          )
        }
        if (workspaceIds.defined) {
          // Each URI element is written with the NXRN custom type, the same scalar that User.id is
          // read back with.
          writer.writeList(
              "workspaceIds",
              if (workspaceIds.value != null) InputFieldWriter.ListWriter { listItemWriter ->
                for (`$item` in workspaceIds.value!!) {
                  listItemWriter.writeCustom(CustomType.NXRN, `$item`)
                }
              } else null
          )
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every parse overload ends here. The parser reads the JSON and hands the data object to
   * responseFieldMapper(), which is Data.Mapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  /**
   * Copies the bytes into an okio Buffer so that the BufferedSource overload can do the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default adapter set in place of caller-supplied adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always embeds the full query document and never asks for automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose whether to send the document, the operation id, or both, using the same
   * composer as the fixed-choice overload.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is used as both the data and the wrapped type, so it is returned as is.
   */
  override fun wrapData(data: Data?): Data? = data

  companion object {
    /**
     * A fixed identifier for this operation, returned by operationId() for requests that rely on
     * the id rather than the document text.
     */
    const val OPERATION_ID: String = "6b43ad37b521a4711268717fec8c46a1f1a271aa2cdbed10b014ce5ab3aa1f77"

    /**
     * The string is minified once, when the companion is initialized. The sequence ${'$'} emits a
     * literal dollar sign, because a bare $ would start a Kotlin string template. The selection of
     * __typename, user, __typename and id must stay in step with the RESPONSE_FIELDS arrays below,
     * since the readers look up exactly those fields.
     */
    val QUERY_DOCUMENT: String =
        QueryDocumentMinifier.minify("""
            mutation RegisterFullUser(${'$'}email: Email!, ${'$'}password: String!, ${'$'}firstName: String!, ${'$'}lastName: String!, ${'$'}externalId: String = null, ${'$'}phone: String = null, ${'$'}language: Language = null, ${'$'}country: Country = null, ${'$'}additionalProperties: JSON = null, ${'$'}labels: [Label!] = null, ${'$'}workspaceIds: [NXRN!] = null) {
              registerUser(input: {email: ${'$'}email, password: ${'$'}password, firstName: ${'$'}firstName, lastName: ${'$'}lastName, phone: ${'$'}phone, country: ${'$'}country, language: ${'$'}language, externalId: ${'$'}externalId, additionalProperties: ${'$'}additionalProperties, labels: ${'$'}labels, workspaceIds: ${'$'}workspaceIds}) {
                __typename
                user {
                  __typename
                  id
                }
              }
            }
        """.trimIndent()
        )

    /**
     * This name must equal the operation name declared inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RegisterFullUser"
    }
  }

  /**
   * registerUser is nullable because its response field is declared optional, so a null payload
   * parses without error.
   */
  data class Data(
    val registerUser: RegisterUser?
  ) : Operation.Data {

    /**
     * When registerUser is null, a null marshaller is passed and the field is written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], registerUser?.marshaller())
      }
    }

    companion object {
      /**
       * Describes the registerUser call so the reader can resolve the field's arguments. Each
       * input key is bound to the variable of the same name, mirroring the input object in
       * QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("registerUser", "registerUser",
              mapOf<String, Any>("input" to mapOf<String, Any>("email" to mapOf<String, Any>("kind" to "Variable",
                  "variableName" to "email"), "password" to mapOf<String, Any>("kind" to "Variable", "variableName" to
                  "password"), "firstName" to mapOf<String, Any>("kind" to "Variable", "variableName" to "firstName"),
                  "lastName" to mapOf<String, Any>("kind" to "Variable", "variableName" to "lastName"), "phone" to
                  mapOf<String, Any>("kind" to "Variable", "variableName" to "phone"), "country" to
                  mapOf<String, Any>("kind" to "Variable", "variableName" to "country"), "language" to
                  mapOf<String, Any>("kind" to "Variable", "variableName" to "language"), "externalId" to
                  mapOf<String, Any>("kind" to "Variable", "variableName" to "externalId"), "additionalProperties" to
                  mapOf<String, Any>("kind" to "Variable", "variableName" to "additionalProperties"), "labels" to
                  mapOf<String, Any>("kind" to "Variable", "variableName" to "labels"), "workspaceIds" to
                  mapOf<String, Any>("kind" to "Variable", "variableName" to "workspaceIds"))),
              true, null)
      )

      /**
       * The lambda runs only for a non-null object, so a null registerUser comes back as null
       * rather than reaching RegisterUser.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val registerUser = reader.readObject<RegisterUser>(RESPONSE_FIELDS[0], { reader2 ->
          RegisterUser.invoke(reader2)
        })
        return Data(
            registerUser = registerUser
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper so the Apollo parser can call it with its reader.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
            invoke(reader)
          }

    }
  }

  /**
   * Both fields are required in the response, so they are non-null here. The __typename default
   * only applies when an instance is built by hand.
   */
  data class RegisterUser(
    val __typename: String = "RegisterUserPayload",
    val user: User
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], user.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): RegisterUser {
        // The !! throws a NullPointerException if the response lacks __typename, and user is
        // asserted the same way below.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val user = reader.readObject<User>(RESPONSE_FIELDS[1], { reader2 ->
          User.invoke(reader2)
        })!!
        return RegisterUser(
            __typename = __typename,
            user = user
        )
      }

      fun Mapper(): ResponseFieldMapper<RegisterUser> = ResponseFieldMapper { reader ->
            invoke(reader)
          }

    }
  }

  data class User(
    val __typename: String = "User",
    val id: URI
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast holds because index 1 is built with forCustomType in RESPONSE_FIELDS.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): User {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The NXRN adapter converts the raw id into a URI, and !! rejects a missing id.
        val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return User(
            __typename = __typename,
            id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { reader ->
            invoke(reader)
          }

    }
  }
}
