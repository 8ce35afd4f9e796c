/*
 * Builds the request for a one-variable GraphQL mutation that asks the server to create a
 * password-reset token for an email address, and parses the reply. The outer class gives Apollo
 * the query text, operation name and variables. OperationRequestBodyComposer turns these into the
 * request body. SimpleOperationResponseParser reads the reply back through Data.Mapper into Data,
 * which holds the optional payload with its success flag.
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
 * Because this is a data class, equals and hashCode come only from email, so two requests for the
 * same address compare equal.
 */
data class GenerateTokenToResetUserForgottenPasswordMutation(
	val email: String
) : Mutation<GenerateTokenToResetUserForgottenPasswordMutation.Data, GenerateTokenToResetUserForgottenPasswordMutation.Data, Operation.Variables> {

	override fun operationId(): String = OPERATION_ID

	override fun queryDocument() : String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Built once per instance from email and left out of Java serialization. It is not a
	 * constructor property, so data-class equality ignores it.
	 */
	@Transient
	private val variables = object : Operation.Variables() {
		override fun valueMap(): Map<String, Any> {
			// Holds the raw email string under the same key as the $email variable in
			// QUERY_DOCUMENT.
			val result = mutableMapOf<String, Any>()

			result["email"] = email
			return result
		}

		override fun marshaller(): InputFieldMarshaller {
			return object : InputFieldMarshaller {
				override fun marshal(writer: InputFieldWriter) {
					// Email is a custom scalar (Email! in the document), written through its adapter.
					writer.writeCustom("email", CustomType.EMAIL, email)
				}
			}
		}

	}

	override fun variables(): Operation.Variables = variables

	/**
	 * Response data and wrapped data are both Data, so the value is returned unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	/**
	 * The parser reads the JSON reply, maps its data section through responseFieldMapper and
	 * decodes custom scalars with the adapters passed in.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	/**
	 * Copies the bytes into a new okio Buffer so the BufferedSource overload does the parsing.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return parse(Buffer().write(byteString), scalarTypeAdapters)
	}

	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Always sends the full query text and no persisted-query hash; the three-argument overload
	 * lets a caller change that.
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
	 * The response parser uses this to build Data from the data section of the reply.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

	companion object {
		/**
		 * SHA-256 of the minified QUERY_DOCUMENT, used by persisted queries.
		 */
		const val OPERATION_ID: String =
			"ddee52741888cc123b380c8845411b3a02df0c936e6564f953b474bbd591af38"

		// trimMargin strips each line up to its "|" margin, and minify then compacts the text once
		// at class load. ${'$'} yields a literal dollar sign, because a bare $ would start a
		// Kotlin string template.
		val QUERY_DOCUMENT: String =
			QueryDocumentMinifier.minify("""
        |mutation GenerateTokenToResetUserForgottenPassword(${'$'}email: Email!) {
        |  generateTokenToResetUserForgottenPassword(input: {email: ${'$'}email}) {
        |    __typename
        |    success
        |  }
        |}
        """.trimMargin())

		// Matches the operation name declared in QUERY_DOCUMENT.
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "GenerateTokenToResetUserForgottenPassword"
		}
    }

	/**
	 * The mutation payload; when built by hand, __typename defaults to the payload type name.
	 */
	data class GenerateTokenToResetUserForgottenPassword(
		val __typename: String = "GenerateTokenToResetUserForgottenPasswordPayload",
		val success: Boolean
	) {
		fun marshaller() = object: ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				// The indexes here must stay aligned with RESPONSE_FIELDS and with the reads in
				// invoke.
				writer.writeString(RESPONSE_FIELDS[0], this@GenerateTokenToResetUserForgottenPassword.__typename)
				writer.writeBoolean(RESPONSE_FIELDS[1], this@GenerateTokenToResetUserForgottenPassword.success)
			}
		}

		companion object {
			/**
			 * Both fields are declared non-null (optional flag false) and take no arguments.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("success", "success", null, false, null)
			)

			/**
			 * The !! turns a missing __typename or success into a NullPointerException, so no
			 * payload is built with an invented flag.
			 */
			operator fun invoke(reader: ResponseReader) = GenerateTokenToResetUserForgottenPassword(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readBoolean(RESPONSE_FIELDS[1])!!
			)

			fun Mapper(): ResponseFieldMapper<GenerateTokenToResetUserForgottenPassword> {
				return object: ResponseFieldMapper<GenerateTokenToResetUserForgottenPassword> {
					override fun map(responseReader: ResponseReader): GenerateTokenToResetUserForgottenPassword {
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
		val generateTokenToResetUserForgottenPassword: GenerateTokenToResetUserForgottenPassword?
	) : Operation.Data {

		override fun marshaller() = object: ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				// When the payload is null, a null object is written for the field.
				writer.writeObject(RESPONSE_FIELDS[0], generateTokenToResetUserForgottenPassword?.marshaller())
			}
		}

		companion object {
			/**
			 * The argument map records that input.email is bound to the $email variable. The field
			 * is marked nullable, so Data may carry null.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forObject("generateTokenToResetUserForgottenPassword", "generateTokenToResetUserForgottenPassword",
					mapOf("input" to mapOf("email" to mapOf("kind" to "Variable", "variableName" to "email"))),
					true,
					null
				)
			)

			/**
			 * readObject runs the lambda only when the object is present, so a null field leaves
			 * generateTokenToResetUserForgottenPassword null.
			 */
			operator fun invoke(reader: ResponseReader) = Data(
				generateTokenToResetUserForgottenPassword = reader.readObject<GenerateTokenToResetUserForgottenPassword>(RESPONSE_FIELDS[0]) { reader -> GenerateTokenToResetUserForgottenPassword(reader) }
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
