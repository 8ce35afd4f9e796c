/*
 * Describes one GraphQL mutation that sends an email variable and reads back the typename and id
 * of the affected user, for the Apollo Android runtime. The outer class supplies the query text,
 * operation id, name and variables. composeRequestBody hands the operation to
 * OperationRequestBodyComposer to build the request, and the parse overloads hand response bytes
 * to SimpleOperationResponseParser, which maps data through responseFieldMapper. From there Data
 * reads ChangeEmail, which reads User, each through its own RESPONSE_FIELDS array in fixed index
 * order, and the marshaller methods write the same fields back out in that order.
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

import java.net.URI

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ChangeEmailMutation(
  val email: String
) : Mutation<ChangeEmailMutation.Data, ChangeEmailMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also {
      it["email"] = this@ChangeEmailMutation.email
    }

    // Writes email through the adapter for CustomType.EMAIL, matching the Email! variable type in
    // QUERY_DOCUMENT; the adapter comes from the ScalarTypeAdapters used when the body is
    // composed.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("email", CustomType.EMAIL, this@ChangeEmailMutation.email)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does all the
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(source = Buffer().write(byteString),
          scalarTypeAdapters = scalarTypeAdapters)

  /**
   * This overload and the next fall back to ScalarTypeAdapters.DEFAULT, so custom scalars use
   * whatever adapters that default holds.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one always send the full query text with persisted queries
   * off; only the three-argument overload lets the caller change either choice.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false,
          withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this, autoPersistQueries = false, withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument =
      withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is already the form callers receive, so it is returned unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  data class User(
    val __typename: String = "User",
    val id: URI
  ) {
    /**
     * Index 0 is the typename and index 1 the id, written through the adapter for CustomType.NXRN;
     * the order must match RESPONSE_FIELDS.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@User.id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
      )

      /**
       * Both fields are declared non-null, so the !! throws if the reader returns null for either;
       * the id reaches the constructor as a URI produced by the NXRN scalar adapter.
       */
      operator fun invoke(reader: ResponseReader): User = reader.run {
        User(readString(RESPONSE_FIELDS[0])!!, readCustomType<URI>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!)
      }

      @JvmName("Mapper")
      fun mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  data class ChangeEmail(
    val __typename: String = "ChangeEmailPayload",
    val user: User
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ChangeEmail.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@ChangeEmail.user.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("user", "user", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ChangeEmail = reader.run {
        // A null typename or user throws here, whereas Data accepts a null changeEmail.
        ChangeEmail(readString(RESPONSE_FIELDS[0])!!, readObject<User>(RESPONSE_FIELDS[1]) { reader ->
              User(reader) }!!)
      }

      @JvmName("Mapper")
      fun mapper(): ResponseFieldMapper<ChangeEmail> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  data class Data(
    /**
     *
     *   Replaced by the more secured `changeUserEmail` mutation
     */
    @Deprecated(message = "Replaced by the more secured `changeUserEmail` mutation")
    val changeEmail: ChangeEmail?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.changeEmail?.marshaller())
    }

    companion object {
      /**
       * The arguments map records that changeEmail is called with input.email bound to the email
       * variable. The true flag marks the field as nullable, so a null result is accepted.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("changeEmail", "changeEmail", mapOf<String, Any?>("input" to mapOf<String,
            Any?>("email" to mapOf<String, Any?>("kind" to "Variable", "variableName" to
            "email"))), true, null)
      )

      /**
       * A null changeEmail in the response gives Data(null) rather than an exception.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(readObject<ChangeEmail>(RESPONSE_FIELDS[0]) { reader -> ChangeEmail(reader) })
      }

      @JvmName("Mapper")
      fun mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and passed to OperationRequestBodyComposer along with the
     * operation.
     */
    const val OPERATION_ID: String =
        "1b398ee92e49344b8687d062bd39956b28142b0f00430a41b5c257a32e579560"

    /**
     * ${"$"} puts a literal dollar sign into the raw string, and the minifier collapses its
     * whitespace once when the class loads. The selected fields must stay in step with the
     * RESPONSE_FIELDS arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          mutation ChangeEmail(${"$"}email: Email!) {
            changeEmail(input: {email: ${"$"}email}) {
              __typename
              user {
                __typename
                id
              }
            }
          }
          """
        )

    /**
     * Returns the operation name exactly as written after the mutation keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChangeEmail"
    }
  }
}
