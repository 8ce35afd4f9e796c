/*
 * Builds an Apollo GraphQL mutation that asks the server to delete one resource by its NXRN-typed
 * id, optionally permanently, and turns the reply into typed Kotlin objects. The constructor
 * arguments feed the variables object, which OperationRequestBodyComposer writes into the request
 * body along with the minified query document or the operation id. On the way back, every parse
 * overload ends in SimpleOperationResponseParser, which calls responseFieldMapper to build Data,
 * then DeleteResource, then Resource. Each of these reads its fields by index from its own
 * RESPONSE_FIELDS array, and its marshaller writes the same fields back out in the same order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

import java.net.URI

data class DeleteResourceMutation(
    val id: URI,
    val permanently: Input<Boolean> = Input.absent()
) : Mutation<DeleteResourceMutation.Data, DeleteResourceMutation.Data, Operation.Variables> {

    // "permanently" is only sent when it has been explicitly set
    @Transient
    private val variables = object : Operation.Variables() {
        // The map always holds "id". With the default Input.absent() the "permanently" key is left
        // out rather than set to null, so DeleteResourceMutation(uri) yields a one-entry map,
        // while passing Input.fromNullable(true) adds "permanently" to true.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("id", id)
            if (permanently.defined) put("permanently", permanently.value)
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The URI goes through whatever scalar adapter is registered for CustomType.NXRN,
                // the same type that Resource uses to read the id back.
                writer.writeCustom("id", CustomType.NXRN, id)
                if (permanently.defined) writer.writeBoolean("permanently", permanently.value)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data(it) resolves to the companion's invoke operator, which reads the response through a
     * ResponseReader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The byte string is copied into an okio Buffer so this overload shares the BufferedSource
     * parsing path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The flags turn off automatic persisted queries and include the full query document, and the
     * three-argument overload below exposes both choices.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is both the raw and the wrapped result type, so the parsed data is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val deleteResource: DeleteResource?
    ) : Operation.Data {
        /**
         * A null deleteResource makes writeObject receive a null marshaller, so the field is
         * written as null.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], deleteResource?.marshaller())
        }

        companion object {
            /**
             * The arguments map points to the variables by name instead of holding values, so the
             * field's arguments follow whatever id and permanently the request carried. The true
             * flag marks the field as nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("deleteResource", "deleteResource", mapOf<String, Any>(
                    "input" to mapOf<String, Any>(
                        "id" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "id"
                        ),
                        "permanently" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "permanently"
                        )
                    )
                ), true, null)
            )

            /**
             * readObject returns null when the server sends null for deleteResource, which gives a
             * Data whose deleteResource is null.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val deleteResource = readObject<DeleteResource>(RESPONSE_FIELDS[0]) { reader ->
                    DeleteResource(reader)
                }
                Data(
                    deleteResource = deleteResource
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class DeleteResource(
        val __typename: String = "DeleteResourcePayload",
        val resource: Resource
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], resource.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("resource", "resource", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): DeleteResource = reader.run {
                // Both fields are declared non-null, so a missing __typename or resource ends in a
                // NullPointerException from !! rather than a partial object.
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val resource = readObject<Resource>(RESPONSE_FIELDS[1]) { reader ->
                    Resource(reader)
                }!!
                DeleteResource(
                    __typename = __typename,
                    resource = resource
                )
            }

            fun Mapper(): ResponseFieldMapper<DeleteResource> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Resource(
        val __typename: String = "Resource",
        val id: URI
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The array is typed as ResponseField, so index 1 has to be cast. It was built with
            // forCustomType, so the cast holds as long as the array order stays the same.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null)
            )

            operator fun invoke(reader: ResponseReader): Resource = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                // The NXRN scalar adapter turns the wire value back into a URI, and a missing id
                // throws at !!.
                val id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                Resource(
                    __typename = __typename,
                    id = id
                )
            }

            fun Mapper(): ResponseFieldMapper<Resource> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        /**
         * operationId() returns this hash, and it stands in for the document when the request body
         * is composed with persisted queries enabled.
         */
        const val OPERATION_ID: String = "eb1ba040f53c6d6ac416ab04ae541fd74566b17719c3c4544bdeac09eb6338c3"

        /**
         * Each ${'$'} produces a literal dollar sign in the Kotlin string, so GraphQL sees $id and
         * $permanently. The minifier then collapses the indentation before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
          mutation deleteResource(${'$'}id: NXRN!, ${'$'}permanently: Boolean) {
            deleteResource(input: {id: ${'$'}id, permanently: ${'$'}permanently}) {
              __typename
              resource {
                __typename
                id
              }
            }
          }
        """
        )

        /**
         * The returned name matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "deleteResource"
            }
        }
    }
}
