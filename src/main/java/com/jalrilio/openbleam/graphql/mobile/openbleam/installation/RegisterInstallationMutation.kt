/*
 * Describes one GraphQL mutation that registers a device installation for an application,
 * optionally with a notification token, and turns the server's reply into typed Kotlin objects.
 * The constructor values feed an Operation.Variables object, which either lists them as a map or
 * writes them through a marshaller. The request body composer pairs those variables with the
 * minified query document. On the way back, the response parser calls responseFieldMapper, which
 * reads Data, then RegisterInstallation, then Installation and its Fragments, each through its
 * companion invoke and its own RESPONSE_FIELDS array; each of these types writes itself out again
 * through its marshaller in the same field order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.fragment.InstallationFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type.NotificationTokenType
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * deviceId and applicationId are always sent. tokenType and token default to Input.absent(), which
 * leaves them out of the variables entirely; an Input that is defined with a null value is still
 * written, as null.
 */
data class RegisterInstallationMutation(
  val deviceId: String,
  val applicationId: URI,
  val tokenType: Input<NotificationTokenType> = Input.absent(),
  val token: Input<String> = Input.absent()
) : Mutation<RegisterInstallationMutation.Data, RegisterInstallationMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Built once per instance, but its methods read the constructor properties each time they are
   * called. Being transient, it is skipped when the mutation is serialized with Java
   * serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Optional values appear only when defined, so for Input.absent() the key is missing from the
    // map rather than mapped to null.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("deviceId", deviceId)
      put("applicationId", applicationId)
      if (tokenType.defined) {
      put("tokenType", tokenType.value)
      }
      if (token.defined) {
      put("token", token.value)
      }
    }

    // Writes the same keys as valueMap. applicationId goes through the scalar adapter for
    // CustomType.NXRN and token through the one for CustomType.TOKEN. tokenType is written as the
    // enum's rawValue, or as null when the defined value is null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("deviceId", deviceId)
      writer.writeCustom("applicationId", CustomType.NXRN, applicationId)
      if (tokenType.defined) {
      writer.writeString("tokenType", tokenType.value?.rawValue)
      }
      if (token.defined) {
      writer.writeCustom("token", CustomType.TOKEN, token.value)
      }
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * All four parse overloads end here. ByteString input is first written into an okio Buffer, and
   * overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both default overloads send the full query document and turn automatic persisted queries off.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose, for example withQueryDocument false with autoPersistQueries true, so
   * that OPERATION_ID stands in for the query text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * The parser hands this mapper a reader positioned on the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data.invoke(reader)
  }

  /**
   * registerInstallation is nullable because its ResponseField is declared optional, so a null
   * payload yields Data(null) instead of an error.
   */
  data class Data(
    val registerInstallation: RegisterInstallation?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], registerInstallation?.marshaller())
    }

    companion object {
      /**
       * The arguments map binds each input field to a variable by name; the input key type takes
       * the tokenType variable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("registerInstallation", "registerInstallation", mapOf<String, Any?>(
            "input" to mapOf<String, Any?>(
              "deviceId" to mapOf<String, Any?>(
                "kind" to "Variable", 
                "variableName" to "deviceId"
              ),
              "applicationId" to mapOf<String, Any?>(
                "kind" to "Variable", 
                "variableName" to "applicationId"
              ),
              "type" to mapOf<String, Any?>(
                "kind" to "Variable", 
                "variableName" to "tokenType"
              ),
              "token" to mapOf<String, Any?>(
                "kind" to "Variable", 
                "variableName" to "token"
              )
            )
          ), true, null)
      )

      /**
       * readObject returns null when the field is null, and the nested lambda only runs for a
       * present object.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val registerInstallation: RegisterInstallation? = reader.readObject<RegisterInstallation>(RESPONSE_FIELDS[0]) {
          reader ->
          RegisterInstallation.invoke(reader)
        }

        return registerInstallation.let {
          Data(registerInstallation = it)
        }
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  data class RegisterInstallation(
    val __typename: String = "RegisterInstallationPayload",
    val installation: Installation
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], installation.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("installation", "installation", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): RegisterInstallation {
        // The !! turns a missing __typename into a NullPointerException, in line with the field
        // being declared non-optional.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The same applies to installation: a null object here fails the whole parse rather than
        // producing a partial result.
        val installation: Installation = reader.readObject<Installation>(RESPONSE_FIELDS[1]) {
          reader ->
          Installation.invoke(reader)
        }!!

        return RegisterInstallation(
          __typename = __typename,
          installation = installation
        )
      }

      fun Mapper(): ResponseFieldMapper<RegisterInstallation> = ResponseFieldMapper { reader ->
        RegisterInstallation.invoke(reader)
      }
    }
  }

  data class Installation(
    val __typename: String = "Installation",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into this same object, next to __typename, not nested
      // under a separate key.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Installation {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as this object, because the fragment's fields
        // (__typename and id) sit directly inside installation in the response.
        val fragments = Fragments.invoke(reader)

        return Installation(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Installation> = ResponseFieldMapper { reader ->
        Installation.invoke(reader)
      }
    }

    data class Fragments(
      val installationFragment: InstallationFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(installationFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment is read against the __typename field, and a null result throws through !!
          // just as the other required fields do.
          val installationFragment: InstallationFragment = reader.readFragment<InstallationFragment>(RESPONSE_FIELDS[0]) {
            reader ->
            InstallationFragment(reader)
          }!!

          return Fragments(
              installationFragment = installationFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }
      }
    }
  }

  companion object {
    /**
     * Sent as the operation id. If QUERY_DOCUMENT changes and this value does not, lookups of the
     * operation by id stop matching the text.
     */
    const val OPERATION_ID: String =
        "f34d0be841a5fb0109fdbb355f1f051f14deb2ca04be2e8d434b269616bd7604"

    /**
     * Minified before use, so the indentation here never reaches the request; ${'$'} puts a
     * literal dollar sign into the raw string for each GraphQL variable.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          mutation RegisterInstallation(${'$'}deviceId: String!, ${'$'}applicationId: NXRN!, ${'$'}tokenType: NotificationTokenType, ${'$'}token: Token) {
            registerInstallation(input: {deviceId: ${'$'}deviceId, applicationId: ${'$'}applicationId, type: ${'$'}tokenType, token: ${'$'}token}) {
              __typename
              installation {
                __typename
                ...InstallationFragment
              }
            }
          }
          fragment InstallationFragment on Installation {
            __typename
            id
          }
          """
        )

    /**
     * Returned by name(); the name matches the mutation's name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RegisterInstallation"
    }
  }
}
