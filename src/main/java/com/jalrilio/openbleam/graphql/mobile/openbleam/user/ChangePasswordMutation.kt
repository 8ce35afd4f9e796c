/*
 * Apollo operation for the ChangePassword GraphQL mutation. It holds the old and new passwords as
 * variables, writes them into the request body and maps the response's changePassword object into
 * Data. Every parse overload ends in SimpleOperationResponseParser, which uses the Data mapper.
 * changePassword is the only nullable layer; inside it, __typename and success are read with
 * non-null asserts.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ChangePasswordMutation(
	val oldPassword: String,
	val password: String
) : Mutation<ChangePasswordMutation.Data, ChangePasswordMutation.Data, Operation.Variables> {

	override fun operationId(): String = OPERATION_ID

	override fun queryDocument() : String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Transient keeps this anonymous object out of Java serialization of the data class. It reads
	 * the constructor values each time it is asked.
	 */
	@Transient
	private val variables = object : Operation.Variables() {
		// The keys match the variable names declared in QUERY_DOCUMENT.
		override fun valueMap(): Map<String, Any> {
			val result = mutableMapOf<String, Any>()

			result["oldPassword"] = oldPassword
			result["password"] = password
			return result
		}

		// Writes the same two values as valueMap, here as typed string fields for the request
		// body.
		override fun marshaller(): InputFieldMarshaller {
			return object : InputFieldMarshaller {
				override fun marshal(writer: InputFieldWriter) {
					writer.writeString("oldPassword", oldPassword)
					writer.writeString("password", password)
				}
			}
		}

	}

	override fun variables(): Operation.Variables = variables

	override fun wrapData(data: Data?): Data? = data

	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	/**
	 * The ByteString is copied into a Buffer so it takes the BufferedSource path above.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return parse(Buffer().write(byteString), scalarTypeAdapters)
	}

	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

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
	 * With autoPersistQueries true and withQueryDocument false, only OPERATION_ID identifies the
	 * query in the body.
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

	/**
	 * Data.Mapper is the entry point the response parser uses to turn the data object into Data.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

	companion object {
		/**
		 * SHA-256 of the minified QUERY_DOCUMENT, used by persisted queries.
		 */
		const val OPERATION_ID: String =
			"ac836cb47ae7bb82bed8f29d54459896fac0b37cc5d8f2fe20e1d72f1de28b76"

		// Minified once, when the companion loads. The dollar signs are written as expressions so
		// Kotlin doesn't read them as string templates.
		val QUERY_DOCUMENT: String =
			QueryDocumentMinifier.minify("""
        |mutation ChangePassword(${'$'}oldPassword: String!, ${'$'}password: String!) {
        |  changePassword(input: {oldPassword: ${'$'}oldPassword, password: ${'$'}password}) {
        |    __typename
        |    success
        |  }
        |}
        """.trimMargin())

		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "ChangePassword"
		}
    }

	/**
	 * __typename defaults to the payload type name, and success is the mutation's only result
	 * field.
	 */
	data class ChangePassword(
		val __typename: String = "ChangePasswordPayload",
		val success: Boolean
	) {
		fun marshaller() = object: ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				writer.writeString(RESPONSE_FIELDS[0], this@ChangePassword.__typename)
				writer.writeBoolean(RESPONSE_FIELDS[1], this@ChangePassword.success)
			}
		}

		companion object {
			/**
			 * Array order matters: index 0 is __typename and index 1 is success, in both the
			 * reader and the marshaller.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("success", "success", null, false, null)
			)

			/**
			 * The !! asserts turn a missing non-null field into a NullPointerException during
			 * parsing.
			 */
			operator fun invoke(reader: ResponseReader) = ChangePassword(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readBoolean(RESPONSE_FIELDS[1])!!
			)

			fun Mapper(): ResponseFieldMapper<ChangePassword> {
				return object: ResponseFieldMapper<ChangePassword> {
					override fun map(responseReader: ResponseReader): ChangePassword {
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
		val changePassword: ChangePassword?
	) : Operation.Data {

		override fun marshaller() = object: ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				// A null changePassword is written as a null object, since its marshaller exists
				// only when there is a value.
				writer.writeObject(RESPONSE_FIELDS[0], changePassword?.marshaller())
			}
		}

		companion object {
			/**
			 * The arguments map mirrors the input object of the query, with both of its fields
			 * bound to operation variables.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forObject("changePassword", "changePassword",
					mapOf("input" to mapOf("oldPassword" to mapOf("kind" to "Variable", "variableName" to "oldPassword"), "password" to mapOf("kind" to "Variable", "variableName" to "password"))),
					true,
					null
				)
			)

			/**
			 * The nested object is built by the ChangePassword reader; a null object gives a Data
			 * whose changePassword is null.
			 */
			operator fun invoke(reader: ResponseReader) = Data(
				changePassword = reader.readObject<ChangePassword>(RESPONSE_FIELDS[0]) { reader -> ChangePassword(reader) }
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
