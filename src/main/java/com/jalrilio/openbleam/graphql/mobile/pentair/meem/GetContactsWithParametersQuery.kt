package com.jalrilio.openbleam.graphql.mobile.pentair.meem

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.net.URI

data class GetContactsWithParametersQuery(
	val pointLat: Double,
	val pointLng: Double,
	val maxDistance: Double,
	val installation_exists: Boolean,
	val dealerCompanyBluenetworkID: String
) : Query<GetContactsWithParametersQuery.Data, GetContactsWithParametersQuery.Data, Operation.Variables> {

	override fun queryDocument(): String {
		return QUERY_DOCUMENT
	}

	override fun variables(): Operation.Variables {
			return variables
		}
	@Transient
	private val variables = object : Operation.Variables() {
		// Keys must match the $ variable names in QUERY_DOCUMENT exactly, or the server rejects
		// the request for missing required variables.
		override fun valueMap(): Map<String, Any> {
			val result = mutableMapOf<String, Any>()
			result["pointLat"] = pointLat
			result["pointLng"] = pointLng
			result["maxDistance"] = maxDistance
			result["installation_exists"] = installation_exists
			result["dealerCompanyBluenetworkID"] = dealerCompanyBluenetworkID
			return result
		}

		override fun marshaller(): InputFieldMarshaller {
			// Writes the same five values as valueMap. GraphQL Float is double precision, so
			// writeDouble loses nothing.
			return InputFieldMarshaller { writer ->
				writer.writeDouble("pointLat", pointLat)
				writer.writeDouble("pointLng", pointLng)
				writer.writeDouble("maxDistance", maxDistance)
				writer.writeBoolean("installation_exists", installation_exists)
				writer.writeString("dealerCompanyBluenetworkID", dealerCompanyBluenetworkID)
				}
		}
	}

	override fun name(): OperationName {
		return OPERATION_NAME
	}

	companion object {
		/**
		 * Sent as the persisted-query id when composeRequestBody is called with autoPersistQueries
		 * true, so it has to be regenerated whenever the text of QUERY_DOCUMENT changes, or the
		 * server may resolve a different query.
		 */
		const val OPERATION_ID: String = "a19381328b1958db6d436637eda2e82aed96c943e3fd856cc2466724d19b3c08"
		/**
		 * All five variables are declared non-null (!), matching the non-nullable constructor
		 * parameters.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
				"query GetContactsWithParameters(${"$"}pointLat: Float!, ${"$"}pointLng: Float!, ${"$"}maxDistance: Float!, ${"$"}installation_exists: Boolean!, ${"$"}dealerCompanyBluenetworkID: String!) {\n" +
"  contacts(query: {page: {count: 1}, filter: {AND: [{\n" +
"                homeOwnerHomeLocation_near: {\n" +
"                    pointLat: ${"$"}pointLat, pointLng: ${"$"}pointLng, maxDistance: ${"$"}maxDistance\n" +
"                  }\n" +
"              }, {\n" +
"                  installation_exists: ${"$"}installation_exists\n" +
"                  }, {\n" +
"                    dealerCompanyBluenetworkID: ${"$"}dealerCompanyBluenetworkID\n" +
"                    }]}}) {\n" +
"          __typename\n" +
"          items {\n" +
"            __typename\n" +
"            id\n" +
"            externalId\n" +
"            registrationDate\n" +
"          }\n" +
"        }\n" +
"      }"
		)

		val OPERATION_NAME: OperationName = object : OperationName {
				override fun name(): String {
								return "GetContactsWithParameters"
					}
			}
	}

	override fun responseFieldMapper(): ResponseFieldMapper<Data> {
			return ResponseFieldMapper { Data.Mapper().map(it) }
	}

	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
			return parse(Buffer().write(byteString), scalarTypeAdapters)
	}

	override fun parse(source: BufferedSource): Response<Data> {
		return parse(source, ScalarTypeAdapters.DEFAULT)
	}

	override fun parse(byteString: ByteString): Response<Data> {
		return parse(byteString, ScalarTypeAdapters.DEFAULT)
	}

	/**
	 * The full document is always sent and the persisted id is never used alone.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		return OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = scalarTypeAdapters
		)
	}

	/**
	 * Same as the overload above, but uses the default scalar adapters, which must also cover NXRN
	 * for id.
	 */
	override fun composeRequestBody(): ByteString {
		return OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
		)
	}

	/**
	 * Callers choose whether to send the id, the document, or both.
	 */
	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		return OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = autoPersistQueries,
			withQueryDocument = withQueryDocument,
			scalarTypeAdapters = scalarTypeAdapters
		)
	}

	override fun operationId(): String {
		return OPERATION_ID
	}

	/**
	 * Data is already the operation's result type, so no wrapping is needed.
	 */
	override fun wrapData(data: Data?): Data? {
		return data
	}

	data class Data(
		val contacts: Contacts
	) : Operation.Data {

		override fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeObject(RESPONSE_FIELDS[0], contacts.marshaller())
			}
		}

		companion object {
			/**
			 * These arguments mirror the contacts arguments in QUERY_DOCUMENT, including the fixed
			 * page count of 1 and the three AND filters. Apollo keys the contacts field on them,
			 * so edit both together.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forObject("contacts", "contacts", mapOf(
			"query" to mapOf(
			"page" to mapOf(
			"count" to "1"
			),
			"filter" to mapOf(
			"AND" to listOf(
			mapOf(
			"homeOwnerHomeLocation_near" to mapOf(
			"pointLat" to mapOf(
			"kind" to "Variable",
			"variableName" to "pointLat"
			),
			"pointLng" to mapOf(
			"kind" to "Variable",
			"variableName" to "pointLng"
			),
			"maxDistance" to mapOf(
			"kind" to "Variable",
			"variableName" to "maxDistance"
			)
			)
			),
			mapOf(
			"installation_exists" to mapOf(
			"kind" to "Variable",
			"variableName" to "installation_exists"
			)
			),
			mapOf(
			"dealerCompanyBluenetworkID" to mapOf(
			"kind" to "Variable",
			"variableName" to "dealerCompanyBluenetworkID"
			)
			)
			)
			)
			)
			), false, null)
			)

			operator fun invoke(reader: ResponseReader): Data {
							return Data(
				contacts = reader.readObject<Contacts>(RESPONSE_FIELDS[0]) { reader ->
				Contacts(reader)
				}!!
			)
					}

			fun Mapper(): ResponseFieldMapper<Data> {
							return ResponseFieldMapper { invoke(it) }
					}

			}
	}

	data class Contacts(
		val __typename: String = "Contacts",
		val items: List<Item>
	) {

		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// Items is never null here. The safe call only satisfies the writer's nullable
				// lambda type.
				writer.writeList(RESPONSE_FIELDS[1], items) { value, listItemWriter ->
					value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forList("items", "items", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Contacts {
							return Contacts(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					items = reader.readList<Item>(RESPONSE_FIELDS[1]) { reader ->
					reader.readObject<Item> { reader ->
					Item(reader)
						}
					}!!.map { it!! }
				)
					}

			fun Mapper(): ResponseFieldMapper<Contacts> {
							return ResponseFieldMapper { invoke(it) }
					}

			}
	}

	data class Item(
		val __typename: String = "Contact",
		val id: URI,
		val externalId: String,
		val registrationDate: String
	) {

		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
				writer.writeString(RESPONSE_FIELDS[2], externalId)
				writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, registrationDate)
			}
		}

		companion object {
			/**
			 * The marshaller and reader address fields by index. Indices 1 and 3 are cast to
			 * CustomTypeField, so reordering this array breaks those casts.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
					ResponseField.forString("externalId", "externalId", null, false, null),
					ResponseField.forCustomType("registrationDate", "registrationDate", null, false, CustomType.DATETIME, null)
			)

			operator fun invoke(reader: ResponseReader): Item {
							return Item(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
					externalId = reader.readString(RESPONSE_FIELDS[2])!!,
					registrationDate = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
				)
					}

			fun Mapper(): ResponseFieldMapper<Item> {
							return ResponseFieldMapper { invoke(it) }
					}

			}
	}
	}
