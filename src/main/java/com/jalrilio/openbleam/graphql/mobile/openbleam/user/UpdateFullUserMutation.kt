/*
 * Sends a user-profile update with the user id, first and last name and up to four optional
 * fields, then reads the updated user back. Optional inputs are Input wrappers, and both valueMap
 * and the marshaller check defined, so only set inputs reach the request. The id, country and
 * additional properties go through the NXRN, COUNTRY and JSON scalar adapters. The reply is parsed
 * from Data down to UpdateUser, User and AdditionalProperties, and the shared user fields come
 * from MobileUserFieldsFragment, read from the same user object. Each nested class keeps its own
 * RESPONSE_FIELDS, and its marshaller and invoke depend on that order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.google.gson.JsonElement
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.fragment.MobileUserFieldsFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import java.io.IOException
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Updates the profile of user id and reads back the common user fields and the merged additional
 * properties. Optional inputs left absent are not sent, so the server keeps their current values.
 */
data class UpdateFullUserMutation(
  val id: URI,
  val firstName: String,
  val lastName: String,
  val externalId: Input<String> = Input.absent(),
  val country: Input<String> = Input.absent(),
  val phone: Input<String> = Input.absent(),
  val additionalProperties: Input<JsonElement> = Input.absent()
) : Mutation<UpdateFullUserMutation.Data, UpdateFullUserMutation.Data, Operation.Variables> {
  /**
   * Created once per mutation and kept out of Java serialization; data-class equality uses only
   * the constructor properties.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The three required values are always present, and each optional key is added only when its
    // Input is defined. For example, Input.fromNullable(null) for phone is defined with a null
    // value, so the map holds "phone" -> null. Input.absent() leaves the key out entirely.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["id"] = this@UpdateFullUserMutation.id
      this["firstName"] = this@UpdateFullUserMutation.firstName
      this["lastName"] = this@UpdateFullUserMutation.lastName
      if (this@UpdateFullUserMutation.externalId.defined) {
        this["externalId"] = this@UpdateFullUserMutation.externalId.value
      }
      if (this@UpdateFullUserMutation.country.defined) {
        this["country"] = this@UpdateFullUserMutation.country.value
      }
      if (this@UpdateFullUserMutation.phone.defined) {
        this["phone"] = this@UpdateFullUserMutation.phone.value
      }
      if (this@UpdateFullUserMutation.additionalProperties.defined) {
        this["additionalProperties"] = this@UpdateFullUserMutation.additionalProperties.value
      }
    }

    // Mirrors valueMap key for key, and the keys must match the variable names in QUERY_DOCUMENT.
    // id, country and additionalProperties are written through their custom-scalar adapters; the
    // rest are written as plain strings.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("id", CustomType.NXRN, this@UpdateFullUserMutation.id)
      writer.writeString("firstName", this@UpdateFullUserMutation.firstName)
      writer.writeString("lastName", this@UpdateFullUserMutation.lastName)
      // Uses the same defined check as valueMap: a defined Input that holds null writes an
      // explicit null, and an absent one writes nothing.
      if (this@UpdateFullUserMutation.externalId.defined) {
        writer.writeString("externalId", this@UpdateFullUserMutation.externalId.value)
      }
      if (this@UpdateFullUserMutation.country.defined) {
        writer.writeCustom("country", CustomType.COUNTRY, this@UpdateFullUserMutation.country.value)
      }
      if (this@UpdateFullUserMutation.phone.defined) {
        writer.writeString("phone", this@UpdateFullUserMutation.phone.value)
      }
      if (this@UpdateFullUserMutation.additionalProperties.defined) {
        writer.writeCustom("additionalProperties", CustomType.JSON,
            this@UpdateFullUserMutation.additionalProperties.value)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the response type and the wrapped type, so no conversion happens.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every parse overload ends here. SimpleOperationResponseParser builds Data through
   * responseFieldMapper and uses the given adapters for NXRN, JSON and the other custom scalars.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into a new Buffer and then parsed as a source.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Spells out the same defaults as the adapter overload instead of delegating to it. Both give
   * the same body: full query text, no persisted-query hash and default adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose automatic persisted queries and whether the query text is sent.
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
   * Root of the parsed response; updateUser is null when the server returns no payload.
   */
  data class Data(
    val updateUser: UpdateUser?
  ) : Operation.Data {
    // A null updateUser writes a null object rather than skipping the field.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], updateUser?.marshaller())
    }

    companion object {
      /**
       * Binds every input key to the variable of the same name, including the optional ones,
       * matching the input object in QUERY_DOCUMENT. The trailing true marks the field nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updateUser", "updateUser", mapOf<String, Any?>(
          "input" to mapOf<String, Any?>(
            "id" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "id"),
            "firstName" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "firstName"),
            "lastName" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "lastName"),
            "externalId" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "externalId"),
            "country" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "country"),
            "phone" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "phone"),
            "additionalProperties" to mapOf<String, Any?>("kind" to "Variable", "variableName" to
                "additionalProperties"))), true, null)
      )

      /**
       * reader.run makes readObject resolve on this reader, and the lambda receives the nested
       * reader for the updateUser object.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          updateUser = readObject<UpdateUser>(RESPONSE_FIELDS[0]) { reader ->
            UpdateUser.invoke(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class UpdateUser(
    val __typename: String = "UpdateUserPayload",
    val user: User?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], user?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, true, null)
      )

      /**
       * __typename is required, so its !! throws when it is missing; user may be null.
       */
      operator fun invoke(reader: ResponseReader): UpdateUser = reader.run {
        UpdateUser(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          user = readObject<User>(RESPONSE_FIELDS[1]) { reader ->
            User.invoke(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<UpdateUser> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * The updated user: the common user fields through the fragment, plus the merged view of the
   * additional properties.
   */
  data class User(
    val __typename: String = "User",
    val additionalProperties: AdditionalProperties?,
    val fragments: Fragments
  ) {
    /**
     * The fragment's marshaller writes into the same writer, so its fields land inside this user
     * object next to additionalProperties rather than under a separate key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], additionalProperties?.marshaller())
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val mobileUserFieldsFragment: MobileUserFieldsFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(mobileUserFieldsFragment.marshaller())
      }

      companion object {
        /**
         * The fragment is keyed on __typename with no type conditions, so it is read for every
         * User.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! means a User whose fragment cannot be read fails with a NullPointerException
         * instead of becoming a partial user.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          mobileUserFieldsFragment = reader.readFragment<MobileUserFieldsFragment>(RESPONSE_FIELDS[0]) { reader ->
            MobileUserFieldsFragment.invoke(reader)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("additionalProperties", "additionalProperties", null, true, null)
      )

      /**
       * Fragments.invoke gets the same reader as the user fields, because the reply spreads the
       * fragment's fields into the user object.
       */
      operator fun invoke(reader: ResponseReader): User = reader.run {
        User(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          additionalProperties = readObject<AdditionalProperties>(RESPONSE_FIELDS[1]) { reader ->
            AdditionalProperties.invoke(reader)
          },
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Holds the merged view of the user's additional properties as untyped JSON.
   */
  data class AdditionalProperties(
    val __typename: String = "DataConnection",
    val dataMergedView: JsonElement?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Entry 1 is created by forCustomType, so the cast to CustomTypeField cannot fail.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, dataMergedView)
    }

    companion object {
      /**
       * dataMergedView is nullable, and the JSON adapter decodes it into a JsonElement.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("dataMergedView", "dataMergedView", null, true,
            CustomType.JSON as ScalarType, null)
      )

      /**
       * No !! is applied to dataMergedView, so an absent or null value stays null.
       */
      operator fun invoke(reader: ResponseReader): AdditionalProperties = AdditionalProperties(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        dataMergedView = reader.readCustomType<JsonElement>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)
      )

      fun Mapper(): ResponseFieldMapper<AdditionalProperties> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    /**
     * SHA-256 of the minified QUERY_DOCUMENT, used when persisted queries are on.
     */
    const val OPERATION_ID =
        "63a1c310b17814f88376071746a03593f1e0174f3704f1d5671eed4fdb58a5c2"

    /**
     * The fragment definition follows the operation so that the spread ...
     * MobileUserFieldsFragment can be expanded, and its selection set is what
     * MobileUserFieldsFragment reads. Nullable variables ($externalId, $country, $phone,
     * $additionalProperties) match the Input-wrapped properties, and the required ones marked !
     * match the plain properties.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation UpdateFullUser(${'$'}id: NXRN!, ${'$'}firstName: String!, ${'$'}lastName: String!, ${'$'}externalId: String, ${'$'}country: Country, ${'$'}phone: String, ${'$'}additionalProperties: JSON) {
      |  updateUser(input: {id: ${'$'}id, firstName: ${'$'}firstName, lastName: ${'$'}lastName, externalId: ${'$'}externalId, country: ${'$'}country, phone: ${'$'}phone, additionalProperties: ${'$'}additionalProperties}) {
      |    __typename
      |    user {
      |      __typename
      |      ... MobileUserFieldsFragment
      |      additionalProperties {
      |        __typename
      |        dataMergedView
      |      }
      |    }
      |  }
      |}
      |fragment MobileUserFieldsFragment on User {
      |  __typename
      |  id
      |  externalId
      |  firstName
      |  lastName
      |  email
      |  phone
      |  country
      |  disabled
      |  verified
      |  organization {
      |    __typename
      |    name
      |    avatar {
      |      __typename
      |      href
      |    }
      |  }
      |  avatar {
      |    __typename
      |    href
      |  }
      |  labels
      |}
      """.trimMargin()
    )

    /**
     * Matches the mutation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdateFullUser"
    }
  }
}
