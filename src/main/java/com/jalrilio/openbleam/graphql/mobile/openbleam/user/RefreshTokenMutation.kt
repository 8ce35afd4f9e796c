/*
 * Builds one GraphQL mutation that sends a single token variable and reads back a nested payload
 * holding auth tokens. The variables object gives the token both as a plain map and through a
 * marshaller that writes it as the TOKEN custom scalar. The composeRequestBody overloads pass the
 * operation to OperationRequestBodyComposer to build the request body. The parse overloads hand
 * raw bytes to SimpleOperationResponseParser, which reads them through responseFieldMapper:
 * Data.invoke calls RefreshToken.invoke, which calls Auth.invoke, and each reads its fields by
 * position from its own RESPONSE_FIELDS. The marshallers walk the same arrays in the other
 * direction to write objects back out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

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
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class RefreshTokenMutation(
  val token: String
) : Mutation<RefreshTokenMutation.Data, RefreshTokenMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new map is built on every call, and its key "token" must match the $token variable
    // declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["token"] = this@RefreshTokenMutation.token
      return result
    }

    // The token is written as CustomType.TOKEN, so it goes through whatever adapter the supplied
    // ScalarTypeAdapters hold for that type.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("token", CustomType.TOKEN,
            this@RefreshTokenMutation.token)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Both the data type and the wrapped type are Data, so nothing is wrapped and null passes
   * through.
   */
  override fun wrapData(data: RefreshTokenMutation.Data?): RefreshTokenMutation.Data? = data

  override fun variables(): Operation.Variables = variables

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<RefreshTokenMutation.Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  /**
   * The ByteString is written into a fresh okio Buffer so it can be read as a BufferedSource,
   * which then follows the overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<RefreshTokenMutation.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<RefreshTokenMutation.Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<RefreshTokenMutation.Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query document and turns automatic persisted queries off; the three-argument
   * overload below lets callers choose both flags.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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
   * The parser calls this with the root reader, and Data.invoke begins the nested reads.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<RefreshTokenMutation.Data> =
      ResponseFieldMapper {
          Data.invoke(it) }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The data class holds the auth object from the response. accessToken is required, while
   * refreshToken and expiresIn may be null to match the nullable flags in RESPONSE_FIELDS.
   */
  data class Auth(
    val __typename: String = "Auth",
    val accessToken: String,
    val refreshToken: String?,
    val expiresIn: Long?
  ) {
    /**
     * Each cast to CustomTypeField holds because indexes 1 to 3 are built with forCustomType.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Auth.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
            this@Auth.accessToken)
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField,
            this@Auth.refreshToken)
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
            this@Auth.expiresIn)
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Auth {
        // A missing __typename makes the !! throw a NullPointerException rather than return a
        // partial Auth.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The field is declared as CustomType.JWT but read as a String, so the JWT adapter must
        // yield a String. A null value throws at the !!.
        val accessToken = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val refreshToken = reader.readCustomType<String>(RESPONSE_FIELDS[2] as
            ResponseField.CustomTypeField)
        // The token lifetime in seconds; also nullable.
        val expiresIn = reader.readCustomType<Long>(RESPONSE_FIELDS[3] as
            ResponseField.CustomTypeField)
        return Auth(
          __typename = __typename,
          accessToken = accessToken,
          refreshToken = refreshToken,
          expiresIn = expiresIn
        )
      }

      fun Mapper(): ResponseFieldMapper<RefreshTokenMutation.Auth> = ResponseFieldMapper {
          Auth.invoke(it) }

      /**
       * The order is __typename, accessToken, refreshToken, expiresIn. The marshaller and invoke index into
       * it by position.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forCustomType("accessToken", "accessToken", null, false,
          CustomType.JWT, null), ResponseField.forCustomType("refreshToken", "refreshToken", null,
          true, CustomType.TOKEN, null), ResponseField.forCustomType("expiresIn", "expiresIn", null,
          true, CustomType.LONG, null))
    }
  }

  /**
   * The data class holds the payload of the refreshToken field. auth is required here, even though
   * Data allows the whole payload to be null.
   */
  data class RefreshToken(
    val __typename: String = "AuthenticateUserPayload",
    val auth: RefreshTokenMutation.Auth
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@RefreshToken.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], this@RefreshToken.auth.marshaller())
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): RefreshToken {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readObject gives the lambda a reader scoped to the nested auth object. A null auth
        // throws at the !!, unlike a null refreshToken one level up.
        val auth = reader.readObject<RefreshTokenMutation.Auth>(RESPONSE_FIELDS[1]) {
              reader ->
            Auth.invoke(reader)
        }!!
        return RefreshToken(
          __typename = __typename,
          auth = auth
        )
      }

      fun Mapper(): ResponseFieldMapper<RefreshTokenMutation.RefreshToken> = ResponseFieldMapper {
          RefreshToken.invoke(it) }

      /**
       * Index 1 is an object field marked non-nullable, which matches the !! in invoke.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forObject("auth", "auth", null, false, null))
    }
  }

  data class Data(
    @Deprecated(message = "Standard way is to use the Identity Platform to sign in users with an OpenID Connect. ⚠️ Is subject to removal in a future version.")
    val refreshToken: RefreshTokenMutation.RefreshToken?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.refreshToken?.marshaller())
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Data {
        val refreshToken = reader.readObject<RefreshTokenMutation.RefreshToken>(RESPONSE_FIELDS[0])
            {
              reader ->
            RefreshToken.invoke(reader)
        }
        return Data(
          refreshToken = refreshToken
        )
      }

      fun Mapper(): ResponseFieldMapper<RefreshTokenMutation.Data> = ResponseFieldMapper {
          Data.invoke(it) }

      /**
       * The arguments map mirrors input: {token: $token} in QUERY_DOCUMENT, naming the variable
       * "token" rather than a literal value.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("refreshToken", "refreshToken",
          mapOf<String, Any>("input" to mapOf<String, Any>("token" to mapOf<String, Any>("kind" to
          "Variable", "variableName" to "token"))), true, null))
    }
  }

  companion object {
    /**
     * operationId() returns this constant unchanged.
     */
    const val OPERATION_ID: String =
        "0194e379d819ea4bf0fd60aea6566005463b179a430c9667d7b1e82419e60737"

    /**
     * trimMargin strips the leading | margins, ${'$'} yields a literal $ inside the raw string,
     * and minify then compacts the text that is sent as the query.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation RefreshToken(${'$'}token: Token!) {
        |  refreshToken(input: {token: ${'$'}token}) {
        |    __typename
        |    auth {
        |      __typename
        |      accessToken
        |      refreshToken
        |      expiresIn
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The name "RefreshToken" matches the name in the mutation header of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RefreshToken"
    }
  }
}
