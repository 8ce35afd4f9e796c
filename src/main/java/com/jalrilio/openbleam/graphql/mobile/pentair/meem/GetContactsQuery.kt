/*
 * Defines the "GetContacts" GraphQL query for the Apollo runtime: it sends an optional
 * ContactQuery filter and turns the reply into Data → Contacts → a list of Item. The outgoing
 * request is built by composeRequestBody from QUERY_DOCUMENT, OPERATION_ID and the variables
 * object, which only includes the filter when it was set. Incoming JSON goes through parse, then
 * SimpleOperationResponseParser, then responseFieldMapper, which reads each level through the
 * nested invoke factories in RESPONSE_FIELDS order. The marshaller methods write the same fields
 * back out in that same order.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem

import com.apollographql.apollo.api.Input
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
import com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.ContactQuery
import com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Input.absent() is not the same as a defined null: an absent input leaves the variable out
 * completely, while a defined null sends "query" with a null value.
 */
data class GetContactsQuery(
    val query: Input<ContactQuery?> = Input.absent()
) : Query<GetContactsQuery.Data, GetContactsQuery.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // For example, GetContactsQuery() gives an empty map, while
            // GetContactsQuery(Input.fromNullable(null)) gives {"query": null}.
            if (query.defined) {
                result["query"] = query.value
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                if (query.defined) {
                    // When the defined value is null, the safe call passes a null marshaller for
                    // "query".
                    writer.writeObject("query", query.value?.marshaller())
                }
            }
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // The response parser enters here to build Data from the root of the "data" object.
        return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }

    /**
     * Returns its input unchanged, because this operation's raw data type and wrapped data type
     * are the same.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer, so every parse overload ends up in the
     * SimpleOperationResponseParser path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The positional false and true are autoPersistQueries and withQueryDocument, the same
     * parameters as the four-argument overload below. So the full query text is sent and automatic
     * persisted queries are not used.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            this, false, true,
            scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            this, false, true,
            ScalarTypeAdapters.DEFAULT
        )

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class Data(
        val contacts: Contacts
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], contacts.marshaller())
            }

        companion object {
            /**
             * The arguments map binds the contacts field's "query" argument to the operation
             * variable named "query". The false marks the field as non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forObject(
                    "contacts", "contacts", mapOf<String, Any?>(
                        "query" to mapOf<String, Any?>(
                            "kind" to "Variable",
                            "variableName" to "query"
                        )
                    ), false, null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The !! throws if the server returns null contacts. This matches the non-optional
                // declaration above.
                val contacts = reader.readObject<Contacts>(RESPONSE_FIELDS[0]) { reader -> Contacts.invoke(reader) }!!

                return Data(contacts)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
                Data.invoke(responseReader)
            }
        }
    }

    data class Contacts(
        val __typename: String = "Contacts",
        val items: List<Item>
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller { writer ->
                with(writer) {
                    writeString(RESPONSE_FIELDS[0], __typename)
                    // Writes each item through its own marshaller. If the list is null, nothing is
                    // written for the elements.
                    writeList(RESPONSE_FIELDS[1], items) { value, listItemWriter ->
                        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                }
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("items", "items", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Contacts {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The outer !! rejects a missing list. The map { it!! } rejects any null element,
                // so a single null item makes the whole response fail to parse.
                val items = reader.readList<Item>(RESPONSE_FIELDS[1]) { reader ->
                    reader.readObject<Item> { reader -> Item.invoke(reader) }
                }!!.map { it!! }

                return Contacts(__typename, items)
            }

            fun Mapper(): ResponseFieldMapper<Contacts> = ResponseFieldMapper { responseReader ->
                Contacts.invoke(responseReader)
            }
        }
    }

    data class Item(
        val __typename: String = "Contact",
        val id: URI,
        val externalId: String,
        val registrationDate: String
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller { writer ->
                with(writer) {
                    writeString(RESPONSE_FIELDS[0], __typename)
                    // The cast is needed because RESPONSE_FIELDS is typed as the base
                    // ResponseField. Custom scalars have to be written through CustomTypeField so
                    // the scalar adapters can convert them.
                    writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                    writeString(RESPONSE_FIELDS[2], externalId)
                    // registrationDate is declared with the DATETIME scalar but kept as a String.
                    // Whatever adapter handles DATETIME must therefore produce and accept a
                    // String.
                    writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, registrationDate)
                }
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
                ResponseField.forString("externalId", "externalId", null, false, null),
                ResponseField.forCustomType("registrationDate", "registrationDate", null, false, CustomType.DATETIME, null)
            )

            operator fun invoke(reader: ResponseReader): Item {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The value is converted to URI by the adapter registered for the NXRN custom
                // type. The !! rejects a null id.
                val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val externalId = reader.readString(RESPONSE_FIELDS[2])!!
                val registrationDate = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!

                return Item(__typename, id, externalId, registrationDate)
            }

            fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper { responseReader ->
                Item.invoke(responseReader)
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and passed to OperationRequestBodyComposer along with the
         * document.
         */
        const val OPERATION_ID: String = "aa4faaea9d374ab7ff21ac4e7e7aae3bf5c85d2f92350efd18595ea70e4b2da3"

        /**
         * Minifying collapses the whitespace in the multi-line literal. The \$ escapes keep Kotlin
         * from treating $query as string interpolation.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query GetContacts(\$query: ContactQuery) {\n  contacts(query: \$query) {\n    __typename\n    items {\n      __typename\n      id\n      externalId\n      registrationDate\n    }\n  }\n}"
        )

        /**
         * Supplies "GetContacts", which must match the operation name inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetContacts"
        }
    }
}
