/*
 * Defines a GraphQL query, built on the Apollo runtime, that looks up a bucket by id and, inside
 * it, the resources matching an optional label filter, returning the page total and folder names.
 * The caller's id and label feed both the variable map and the request writer. Every parse
 * overload ends in SimpleOperationResponseParser, which calls responseFieldMapper to build Data,
 * and Data reads Bucket, then Resources, then Page and Folder. Each nested class pairs a
 * RESPONSE_FIELDS array with invoke(reader) for reading and marshaller() for writing. Request
 * bodies are composed from the minified QUERY_DOCUMENT.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException
import java.net.URI

/**
 * id is required, while label is wrapped in Input so three cases differ: absent (the default)
 * leaves the variable out, defined with null sends null, and defined with a list sends that list.
 * As a data class, two queries are equal when id and label are equal.
 */
data class GetResourcesByLabelQuery(val id: URI, val label: Input<List<String>> = Input.absent()) : Query<GetResourcesByLabelQuery.Data,GetResourcesByLabelQuery.Data, Operation.Variables> {
    

    

    /**
     * Marked transient so it is left out of Java serialization; the anonymous object reads id and
     * label from the enclosing query each time it is asked.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Example: id given and label absent gives a map with only "id";
        // Input.fromNullable(listOf("red")) adds "label" to ["red"].
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["id"] = id
            if (label.defined) {
                result["label"] = label.value
            }
            return result
        }
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                // Written as the NXRN custom scalar, so the URI goes through whatever adapter the
                // ScalarTypeAdapters hold for that type.
                it.writeCustom("id", CustomType.NXRN, id)
                if (label.defined) {
                    // A defined label with a null value passes a null ListWriter, so label is
                    // written as null rather than skipped; the !! inside the writer relies on this
                    // same null check.
                    it.writeList("label", if (label.value != null) object : InputFieldWriter.ListWriter {
                        override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                            for (item in label.value!!) {
                                listItemWriter.writeString(item)
                            }
                        }
                    } else null)
                }
            }
        }
    }

    override fun variables(): Operation.Variables = variables
    /**
     * The query's data type and its wrapped type are both Data, so the parsed value is returned
     * unchanged.
     */
    override fun wrapData(data: Data?) = data
    /**
     * Entry point of the nested read: Data.invoke reads bucket, which in turn reads resources,
     * page and folders.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
    }
    /**
     * All four parse overloads end here: ByteString input is copied into an okio Buffer first, and
     * overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun name(): OperationName = OPERATION_NAME
    /**
     * The first two variants fix autoPersistQueries to false and always include the query
     * document; only the third passes the caller's flags through.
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
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

     /**
      * total is read and written as the LONG custom scalar, not as a plain GraphQL Int.
      */
     data class Page(
         val __typename: String = "Page",
         val total: Long
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, total)
            }
        }

        companion object {
            /**
             * invoke and marshaller address fields by position in this array, so reordering it
             * means changing both index uses; both fields are declared non-null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("total", "total", null, false, CustomType.LONG, null)
                )

            /**
             * A missing __typename or total makes the !! throw a NullPointerException, since both
             * fields are declared non-null.
             */
            operator fun invoke(reader: ResponseReader): Page {
                return Page(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    total = reader.readCustomType<Long>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Page> {
                return ResponseFieldMapper{
                    invoke(it)
                }
            }
        }
    }

     /**
      * Holds one folder entry from the folders list; the name is required.
      */
     data class Folder(
         val __typename: String = "Folder",
         val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], name)
            }
        }

        companion object {
            /**
             * Same positional layout as Page: index 0 is __typename and index 1 is name, both
             * non-null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, false, null)
                )

            operator fun invoke(reader: ResponseReader): Folder {
                return Folder(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    name = reader.readString(RESPONSE_FIELDS[1])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Folder> {
                return ResponseFieldMapper{
                    invoke(it)
                }
            }
        }
    }

     /**
      * page is required, while folders may be null as a whole; elements inside a present list may
      * not be null.
      */
     data class Resources(
         val __typename: String = "Resources",
         val page: Page,
         val folders: List<Folder>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeObject(RESPONSE_FIELDS[1], page.marshaller())
                // A null folders list is written as null, and the lambda writes nothing; otherwise
                // each folder is written through its own marshaller.
                it.writeList(RESPONSE_FIELDS[2], folders, { list, listItemWriter ->
                    if (list != null) {
                        for (folder in list) {
                            listItemWriter.writeObject(folder.marshaller())
                        }
                    }
                })
            }
        }

        companion object {
            /**
             * The true flag on folders marks it nullable; page is non-null, which is why invoke
             * asserts it with !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("page", "page", null, false, null),
                ResponseField.forList("folders", "folders", null, true, null)
                )

            operator fun invoke(reader: ResponseReader): Resources {
                return Resources(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    page = reader.readObject<Page>(RESPONSE_FIELDS[1]) {
                        Page(it)
                    }!!,
                    folders = reader.readList<Folder>(RESPONSE_FIELDS[2]) {
                        it.readObject<Folder>() {
                            Folder(it)
                        }
                    }?.map { it!! }
                )
            }

            fun Mapper(): ResponseFieldMapper<Resources> {
                return ResponseFieldMapper{
                    invoke(it)
                }
            }
        }
    }

     /**
      * resources is nullable, so a bucket with no result for the filter still reads, with
      * resources null.
      */
     data class Bucket(
         val __typename: String = "Bucket",
         val resources: Resources?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeObject(RESPONSE_FIELDS[1], resources?.marshaller())
            }
        }

        companion object {
            /**
             * The resources field's arguments refer to the operation variable label rather than a
             * literal value, matching resources(query: {filter: {labels_in: $label}}) in
             * QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("resources", "resources", mapOf(
                        "query" to mapOf(
                                "filter" to mapOf(
                                        "labels_in" to mapOf(
                                        "kind" to "Variable",
                                    "variableName" to "label"
                                ))
                        ))
                , true, null)
                )

            operator fun invoke(reader: ResponseReader): Bucket {
                return Bucket(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    resources = reader.readObject<Resources>(RESPONSE_FIELDS[1]) {
                        Resources(it)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Bucket> {
                return ResponseFieldMapper{
                    invoke(it)
                }
            }
        }
    }

     /**
      * Root of the response; an unknown id gives Data(bucket = null) rather than an error from
      * this reader.
      */
     data class Data(
         val bucket: Bucket?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeObject(RESPONSE_FIELDS[0], bucket?.marshaller())
            }
        }

        companion object {
            /**
             * bucket's id argument is bound to the operation variable id, matching bucket(id: $id)
             * in the document.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("bucket", "bucket", mapOf(
                    "id" to mapOf(
                        "kind" to "Variable",
                    "variableName" to "id"
                ))
                , true, null)
                )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    bucket = reader.readObject<Bucket>(RESPONSE_FIELDS[0]) {
                        Bucket(it)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper{
                    invoke(it)
                }
            }
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId(); it stays the same no matter what the
         * variables are.
         */
        const val OPERATION_ID = "b5dc86301923496bad5c92afeb1be3ad3a01dfdd9e0764f0e736a2aaab9ce9b0"
        /**
         * Minified once when the class loads; its selections must match the RESPONSE_FIELDS arrays
         * field for field, or reading will miss fields.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetResourcesByLabel(\$id: NXRN!, \$label: [String!]) {\n"+
                "  bucket(id: \$id) {\n"+
                "    __typename\n"+
                "    resources(query: {filter: {labels_in: \$label}}) {\n"+
                "      __typename\n"+
                "      page {\n"+
                "        __typename\n"+
                "        total\n"+
                "      }\n"+
                "      folders {\n"+
                "        __typename\n"+
                "        name\n"+
                "      }\n"+
                "    }\n"+
                "  }\n"+
                "}")


        /**
         * Returned by name(); the string matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "GetResourcesByLabel"
        }


    }
}
