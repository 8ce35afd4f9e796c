/*
 * Defines a GraphQL mutation that sends two NXRN-typed identifiers and reads back the reference of
 * the confirmed contact. On the request side, the variables object supplies both a plain value map
 * and an InputFieldMarshaller that writes each URI through the NXRN custom type. The
 * composeRequestBody overloads pass this operation to OperationRequestBodyComposer. On the
 * response side, parse goes through SimpleOperationResponseParser and builds Data, which reads
 * ConfirmInstallationForContact, which reads Contact. Each level reads from its own
 * RESPONSE_FIELDS array by index, and each marshaller writes the same nesting back out.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem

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
import com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType

import java.net.URI

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * A mutation to confirm the installation of a thing for a contact.
 */
data class ConfirmInstallationForContactMutation(
	val contactId: URI,
	val thingId: URI
) : Mutation<ConfirmInstallationForContactMutation.Data, ConfirmInstallationForContactMutation.Data, Operation.Variables> {
	companion object {
		const val OPERATION_ID: String = "20db6a8214ad352530fa325ad7a92f013c39e760631de28f8e79b1a2ca99c80b"
		/**
		 * The ${'$'} form yields a literal dollar sign so Kotlin does not interpolate; the
		 * variable names here must match the keys written by the variables object below.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""mutation ConfirmInstallationForContactMutation(${'$'}contactId: NXRN!, ${'$'}thingId: NXRN!) {
  confirmInstallationForContact(input: {contactId: ${'$'}contactId, thingId: ${'$'}thingId}) {
    __typename
    contact {
      __typename
      id
    }
  }
}""")
		val OPERATION_NAME = object: OperationName {
			override fun name() = "ConfirmInstallationForContactMutation"
		}
	}

	data class Contact(
		val __typename: String = "Contact",
		/**
		 * Contact reference
		 */
		val id: URI
	) {
		companion object {
			/**
			 * Order matters because invoke and marshaller index into this array: [0] is __typename
			 * and [1] is id. Both are declared non-optional, so invoke forces them with !!, which
			 * throws if either value is missing.
			 */
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
			)

			operator fun invoke(reader: ResponseReader): Contact {
				return Contact(
						reader.readString(RESPONSE_FIELDS[0])!!,
						reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				)
			}

			/**
			 * Wraps invoke so callers that expect a ResponseFieldMapper can build a Contact.
			 */
			fun Mapper(): ResponseFieldMapper<Contact>
					=  ResponseFieldMapper.invoke { invoke(it) }
		}

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
		}
	}

	data class ConfirmInstallationForContact(
		val __typename: String = "ConfirmInstallationForContactPayload",
		val contact: Contact
	) {
		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forObject("contact", "contact", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): ConfirmInstallationForContact {
				return ConfirmInstallationForContact(
						reader.readString(RESPONSE_FIELDS[0])!!,
						reader.readObject<Contact>(RESPONSE_FIELDS[1]) { reader ->
							Contact(reader)
						}!!
				)
			}

			fun Mapper(): ResponseFieldMapper<ConfirmInstallationForContact>
					=  ResponseFieldMapper.invoke { invoke(it) }
		}

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			// The nested object is written with Contact's own marshaller, mirroring how invoke
			// reads it.
			writer.writeObject(RESPONSE_FIELDS[1], contact.marshaller())
		}
	}

	data class Data(
		/**
		 * The confirmation payload
		 */
		val confirmInstallationForContact: ConfirmInstallationForContact?
	) : Operation.Data {
		companion object {
			/**
			 * Each argument entry of kind Variable tells the reader that its value comes from the
			 * operation variable with that name. The field is marked optional (true), which is why
			 * the property is nullable and no !! is applied.
			 */
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forObject("confirmInstallationForContact", "confirmInstallationForContact",
							mapOf<String, Any>(
									"input" to mapOf<String, Any>(
											"contactId" to mapOf<String, Any>(
													"kind" to "Variable",
													"variableName" to "contactId"
											),
											"thingId" to mapOf<String, Any>(
													"kind" to "Variable",
													"variableName" to "thingId"
											)
									)
							),
							true, null)
			)

			operator fun invoke(reader: ResponseReader): Data {
				return Data(
						reader.readObject<ConfirmInstallationForContact>(RESPONSE_FIELDS[0]) { reader ->
							ConfirmInstallationForContact(reader)
						}
				)
			}

			fun Mapper(): ResponseFieldMapper<Data>
					=  ResponseFieldMapper.invoke { invoke(it) }
		}

		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], confirmInstallationForContact?.marshaller())
		}
	}

	/**
	 * Excluded from Java serialization of this data class; the object reads contactId and thingId
	 * from the enclosing instance each time it is used.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		override fun valueMap(): Map<String, Any?> {
			// Both values come from non-null constructor parameters, so the map can be typed
			// Map<String, Any>.
			val result = mutableMapOf<String, Any>()
			result["contactId"] = contactId
			result["thingId"] = thingId
			return result
		}

		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
			writer.writeCustom("contactId", CustomType.NXRN, this@ConfirmInstallationForContactMutation.contactId)
			writer.writeCustom("thingId", CustomType.NXRN, this@ConfirmInstallationForContactMutation.thingId)
		}
	}

	override fun queryDocument(): String = QUERY_DOCUMENT
	override fun variables(): Operation.Variables = variables
	override fun name(): OperationName = OPERATION_NAME
	/**
	 * Builds Data the same way as Data.Mapper().
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	/**
	 * Wraps the bytes in an okio Buffer so parsing funnels into the BufferedSource overload.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			parse(Buffer().write(byteString), scalarTypeAdapters)
	override fun parse(source: BufferedSource): Response<Data> =
			parse(source, ScalarTypeAdapters.DEFAULT)
	override fun parse(byteString: ByteString): Response<Data> =
			parse(byteString, ScalarTypeAdapters.DEFAULT)
	/**
	 * Always includes the full query document and never uses automatic persisted queries.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
			OperationRequestBodyComposer.compose(
					operation = this,
					autoPersistQueries = false,
					withQueryDocument = true,
					scalarTypeAdapters = scalarTypeAdapters
			)
	override fun composeRequestBody(): ByteString =
			OperationRequestBodyComposer.compose(
					operation = this,
					autoPersistQueries = false,
					withQueryDocument = true,
					scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
			)
	/**
	 * Lets the caller choose the persisted-query mode and whether the document text is sent.
	 */
	override fun composeRequestBody(
			autoPersistQueries: Boolean,
			withQueryDocument: Boolean,
			scalarTypeAdapters: ScalarTypeAdapters
	): ByteString =
			OperationRequestBodyComposer.compose(
					operation = this,
					autoPersistQueries = autoPersistQueries,
					withQueryDocument = withQueryDocument,
					scalarTypeAdapters = scalarTypeAdapters
			)
	override fun operationId(): String = OPERATION_ID
	/**
	 * The data type and the wrapped type are the same, so the value is returned unchanged.
	 */
	override fun wrapData(data: Data?) = data
}
