/*
 * Sends one email and one password in a single GraphQL mutation that runs two server checks,
 * `checkSignupEmail` and `checkSignupPassword`, and turns the reply into typed results. The
 * constructor values reach the request through `variables()`, whose map and marshaller feed
 * `composeRequestBody` together with the minified `QUERY_DOCUMENT`. On the way back, every `parse`
 * overload ends in `SimpleOperationResponseParser`. That parser uses `responseFieldMapper()` to
 * build `Data`, which reads each payload object into its own nested class. Field order and names
 * are kept in sync between the query text, the `RESPONSE_FIELDS` arrays and the variable maps.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing cover only `email` and `password`, because `variables` is declared in the
 * body rather than the constructor.
 */
data class CheckAuthenticateParametersMutation(
	val email: String,
	val password: String
) : Mutation<CheckAuthenticateParametersMutation.Data, CheckAuthenticateParametersMutation.Data, Operation.Variables> {

	override fun operationId(): String = OPERATION_ID

	override fun queryDocument() : String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	@Transient
	private val variables = object : Operation.Variables() {
		override fun valueMap(): Map<String, Any> {
			val result = mutableMapOf<String, Any>()

			// These keys must match `$email` and `$password` in `QUERY_DOCUMENT` and the
			// `variableName` entries in `Data.RESPONSE_FIELDS`.
			result["email"] = email
			result["password"] = password
			return result
		}

		override fun marshaller(): InputFieldMarshaller {
			return object : InputFieldMarshaller {
				override fun marshal(writer: InputFieldWriter) {
					// `email` is written as the `Email` custom scalar declared in the query, so
					// whatever adapter `ScalarTypeAdapters` holds for `CustomType.EMAIL`
					// serializes it; `password` is a plain `String!`.
					writer.writeCustom("email", CustomType.EMAIL, email)
					writer.writeString("password", password)
				}
			}
		}

	}

	override fun variables(): Operation.Variables = variables

	/**
	 * `Data` is already the wrapped type, so the value passes through unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	/**
	 * Copies the bytes into an okio `Buffer` so byte input shares the single source-based parsing
	 * path.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return parse(Buffer().write(byteString), scalarTypeAdapters)
	}

	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * This overload always embeds the full query text and never uses automatic persisted queries;
	 * the three-argument overload lets the caller choose both.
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

	/**
	 * The response parser calls this mapper on the top-level `data` object to build `Data`.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

	companion object {
		/**
		 * ID used by persisted queries.
		 */
		const val OPERATION_ID: String =
			"e30bfe6a14184bd45d56c7ea10d9cfb371c215f953d2b003d67687c928a61ac7"

		/**
		 * The minified GraphQL document.
		 */
		val QUERY_DOCUMENT: String =
			QueryDocumentMinifier.minify("""
        |mutation CheckAuthenticateParameters(${'$'}email : Email!, ${'$'}password : String!) {
        |  checkSignupEmail(input: {email: ${'$'}email}) {
        |    __typename
        |    success
        |  }
        |  checkSignupPassword(input: {password: ${'$'}password}) {
        |    __typename
        |    success
        |  }
        |}
        """.trimMargin())

		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "CheckAuthenticateParameters"
		}
    }

	/**
	 * The `__typename` default applies only when building an instance in code; `invoke` always
	 * takes it from the response.
	 */
	data class CheckSignupPassword(
		val __typename: String = "CheckSignupPasswordPayload",
		val success: Boolean
	) {
		fun marshaller() = object: ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				// Indexes into `RESPONSE_FIELDS` tie `marshal` and `invoke` to the same fields, so
				// reordering the array changes both.
				writer.writeString(RESPONSE_FIELDS[0], this@CheckSignupPassword.__typename)
				writer.writeBoolean(RESPONSE_FIELDS[1], this@CheckSignupPassword.success)
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("success", "success", null, false, null)
			)

			/**
			 * `!!` throws if the server sends null for either field, in line with the non-nullable
			 * flag (`false`) in both field definitions.
			 */
			operator fun invoke(reader: ResponseReader) = CheckSignupPassword(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readBoolean(RESPONSE_FIELDS[1])!!
			)

			fun Mapper(): ResponseFieldMapper<CheckSignupPassword> {
				return object: ResponseFieldMapper<CheckSignupPassword> {
					override fun map(responseReader: ResponseReader): CheckSignupPassword {
						return invoke(responseReader)
					}
				}
			}
		}
	}

	/**
	 * Same shape and rules as `CheckSignupPassword`, for the email check's payload.
	 */
	data class CheckSignupEmail(
		val __typename: String = "CheckSignupEmailPayload",
		val success: Boolean
	) {
		fun marshaller() = object: ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				writer.writeString(RESPONSE_FIELDS[0], this@CheckSignupEmail.__typename)
				writer.writeBoolean(RESPONSE_FIELDS[1], this@CheckSignupEmail.success)
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("success", "success", null, false, null)
			)

			operator fun invoke(reader: ResponseReader) = CheckSignupEmail(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readBoolean(RESPONSE_FIELDS[1])!!
			)

			fun Mapper(): ResponseFieldMapper<CheckSignupEmail> {
				return object: ResponseFieldMapper<CheckSignupEmail> {
					override fun map(responseReader: ResponseReader): CheckSignupEmail {
						return invoke(responseReader)
					}
				}
			}
		}
	}

	/**
	 * Data from the response after executing this GraphQL operation
	 */
	data class Data(
		val checkSignupEmail: CheckSignupEmail?,
		val checkSignupPassword: CheckSignupPassword?
	) : Operation.Data {

		/**
		 * A missing payload is written as a null object through the safe call instead of being
		 * skipped.
		 */
		override fun marshaller() = object: ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				writer.writeObject(RESPONSE_FIELDS[0], checkSignupEmail?.marshaller())
				writer.writeObject(RESPONSE_FIELDS[1], checkSignupPassword?.marshaller())
			}
		}

		companion object {
			/**
			 * The argument maps restate each field's `input` object from the query, with the
			 * `Variable` entries naming keys in `valueMap`; the `true` flag marks both payloads as
			 * optional.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forObject("checkSignupEmail", "checkSignupEmail",
					mapOf("input" to mapOf("email" to mapOf("kind" to "Variable", "variableName" to "email"))),
					true,
					null
				),
				ResponseField.forObject("checkSignupPassword", "checkSignupPassword",
					mapOf("input" to mapOf("password" to mapOf("kind" to "Variable", "variableName" to "password"))),
					true,
					null
				)
			)

			/**
			 * `readObject` builds a payload only when the object is present, so a null from the
			 * server yields a null property rather than an exception; each lambda gets a nested
			 * reader that shadows the outer `reader`.
			 */
			operator fun invoke(reader: ResponseReader) = Data(
				checkSignupEmail = reader.readObject<CheckSignupEmail>(RESPONSE_FIELDS[0]) { reader -> CheckSignupEmail(reader) },
				checkSignupPassword = reader.readObject<CheckSignupPassword>(RESPONSE_FIELDS[1]) { reader -> CheckSignupPassword(reader) }
			)

			fun Mapper(): ResponseFieldMapper<Data> {
				return object: ResponseFieldMapper<Data> {
					override fun map(responseReader: ResponseReader): Data {
						return invoke(responseReader)
					}
				}
			}
		}
	}

}
