/*
 * Defines the StoreResource GraphQL mutation for the Apollo client: it sends a bucket id and part
 * name, plus optional flags and link options, and maps the reply into typed objects. The
 * constructor properties feed both the variables map and the JSON variables marshaller. The
 * composeRequestBody overloads pair those variables with the minified document. The parse
 * overloads funnel bytes into SimpleOperationResponseParser, which drives Data, StoreResource,
 * Resource, Bucket and Link through their reader-based invoke functions. Each nested class also
 * has a marshaller that writes the same fields back out in the same order as its RESPONSE_FIELDS
 * array.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store

import com.apollographql.apollo.api.Input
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
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.LinkOptions

import java.net.URI

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three Input properties default to absent, so the variable is left out of the request
 * entirely and the document's own defaults apply: false for the two flags and null for
 * linkOptions.
 */
data class StoreResourceMutation(
    val bucketId: URI,
    val partName: String,
    val overwrite: Input<Boolean> = Input.absent(),
    val detectMediaType: Input<Boolean> = Input.absent(),
    val linkOptions: Input<LinkOptions> = Input.absent()
) : Mutation<StoreResourceMutation.Data, StoreResourceMutation.Data, Operation.Variables> {

    companion object {
        /**
         * Returned by operationId(); the composer can use it to identify the operation in place of
         * the full document text.
         */
        const val OPERATION_ID: String = "6cb01b29309d1f33a86cd81148bdfadea14c8c858a0936ce76574bd9207e6890"
        /**
         * Minified once when the companion is initialised. The selection set here must match the
         * RESPONSE_FIELDS arrays below field for field, because the readers look up response keys
         * by those names.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation StoreResource(\$bucketId: NXRN!, \$partName: String!, \$overwrite: Boolean = false, \$detectMediaType: Boolean = false, \$linkOptions: LinkOptions = null) {\n" +
                        "  storeResource(input: {bucketId: \$bucketId, overwrite: \$overwrite, partName: \$partName, detectMediaType: \$detectMediaType}) {\n" +
                        "    __typename\n" +
                        "    resource {\n" +
                        "      __typename\n" +
                        "      id\n" +
                        "      bucket {\n" +
                        "        __typename\n" +
                        "        name\n" +
                        "      }\n" +
                        "      name\n" +
                        "      basename\n" +
                        "      extension\n" +
                        "      size\n" +
                        "      displaySize\n" +
                        "      link(options: \$linkOptions) {\n" +
                        "        __typename\n" +
                        "        href\n" +
                        "      }\n" +
                        "    }\n" +
                        "  }\n" +
                        "}"
        )

        /**
         * Must equal the operation name declared in QUERY_DOCUMENT, "StoreResource".
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "StoreResource"
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Transient
    private val variables = object : Operation.Variables() {
        // bucketId and partName are always present. An optional entry is added only when its Input
        // is defined, so a defined Input holding null yields the key with an explicit null, while
        // an absent one yields no key at all.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also {
            it["bucketId"] = bucketId
            it["partName"] = partName
            if (overwrite.defined) {
                it["overwrite"] = overwrite.value
            }
            if (detectMediaType.defined) {
                it["detectMediaType"] = detectMediaType.value
            }
            if (linkOptions.defined) {
                it["linkOptions"] = linkOptions.value
            }
        }

        // Writes the request's variables JSON, mirroring valueMap. bucketId goes through the NXRN
        // custom-type adapter supplied by the ScalarTypeAdapters in use, rather than being written
        // as a plain string.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            it.writeCustom("bucketId", CustomType.NXRN, bucketId)
            it.writeString("partName", partName)
            if (overwrite.defined) {
                // The cast is needed because the Input's value is read through an untyped path in
                // this generated code.
                it.writeBoolean("overwrite", overwrite.value as Boolean?)
            }
            if (detectMediaType.defined) {
                it.writeBoolean("detectMediaType", detectMediaType.value as Boolean?)
            }
            if (linkOptions.defined) {
                val value = linkOptions.value
                // LinkOptions serialises itself through its own marshaller. A defined-but-null
                // value writes a JSON null rather than omitting the field.
                it.writeObject("linkOptions", if (value != null) value.marshaller() else null)
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is both the raw and the wrapped type, so the parsed data is passed through unchanged.
     */
    override fun wrapData(data: StoreResourceMutation.Data?): StoreResourceMutation.Data? = data

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Root mapper the parser calls first; everything below is reached from Data's invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The parser reads the JSON reply, applies responseFieldMapper to the data object and uses the
     * given adapters to turn custom scalars into URI and Long. The errors part of the reply is
     * carried in the returned Response.
     */
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an Okio Buffer so the BufferedSource overload does the work.
     */
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Both no-adapter overloads fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The false/true arguments mean no automatic persisted-query handling, with the full document
     * text included in the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller choose persisted-query behaviour and whether to send the document text, for
     * example false for withQueryDocument when relying on the operation id.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
            OperationRequestBodyComposer.compose(
                    this,
                    autoPersistQueries,
                    withQueryDocument,
                    scalarTypeAdapters)

    /**
     * storeResource is nullable because the field is declared nullable below; a null payload in
     * the reply produces Data(null) rather than an exception.
     */
    data class Data(
        val storeResource: StoreResource?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // A null storeResource passes a null marshaller, which writes the field as JSON null.
            it.writeObject(RESPONSE_FIELDS[0], storeResource?.marshaller())
        }

        companion object {
            /**
             * The arguments map names each input key and the variable it is bound to, with kind
             * Variable. Only the four keys present in the document's input object are listed here.
             * The true marks storeResource as nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("storeResource", "storeResource", mapOf(Pair("input", mapOf(Pair("bucketId", mapOf(Pair("kind",
                            "Variable"), Pair("variableName", "bucketId"))), Pair("overwrite", mapOf(Pair("kind", "Variable"), Pair("variableName",
                            "overwrite"))), Pair("partName", mapOf(Pair("kind", "Variable"), Pair("variableName", "partName"))), Pair("detectMediaType", mapOf(Pair("kind",
                            "Variable"), Pair("variableName", "detectMediaType")))))), true, null))

            /**
             * Reads the storeResource object and hands a nested reader to StoreResource's invoke;
             * a null object is never passed to that lambda.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    reader.readObject(RESPONSE_FIELDS[0]) { StoreResource(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<StoreResourceMutation.Data> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    /**
     * Unlike Data, the payload requires a resource; __typename defaults to the schema type name
     * for objects built by hand.
     */
    data class StoreResource(
        val __typename: String = "StoreResourcePayload",
        val resource: Resource
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeObject(RESPONSE_FIELDS[1], resource.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("resource", "resource", null, false, null))

            /**
             * The !! calls throw NullPointerException if the reply lacks a field declared
             * non-null. Indices must stay aligned with the RESPONSE_FIELDS order.
             */
            operator fun invoke(reader: ResponseReader): StoreResource =
                    StoreResource(
                            reader.readString(RESPONSE_FIELDS[0])!!,
                            reader.readObject(RESPONSE_FIELDS[1]) { Resource(it) }!!
                    )

            fun Mapper(): ResponseFieldMapper<StoreResourceMutation.StoreResource> =
                    ResponseFieldMapper {
                        invoke(it)
                    }
        }
    }

    /**
     * id is the NXRN scalar mapped to URI, and size is the LONG scalar mapped to Long. displaySize
     * is a separate server-formatted string.
     */
    data class Resource(
        val __typename: String = "Resource",
        val id: URI,
        val bucket: Bucket,
        val name: String,
        val basename: String,
        val extension: String,
        val size: Long,
        val displaySize: String,
        val link: Link
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // writeCustom needs a CustomTypeField, which is what forCustomType created at index 1;
            // the same holds for index 6.
            it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            it.writeObject(RESPONSE_FIELDS[2], bucket.marshaller())
            it.writeString(RESPONSE_FIELDS[3], name)
            it.writeString(RESPONSE_FIELDS[4], basename)
            it.writeString(RESPONSE_FIELDS[5], extension)
            it.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, size)
            it.writeString(RESPONSE_FIELDS[7], displaySize)
            it.writeObject(RESPONSE_FIELDS[8], link.marshaller())
        }

        companion object {
            /**
             * The link field's options argument is bound to the linkOptions variable. When that
             * Input is absent, the server applies the document's default of null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
                    ResponseField.forObject("bucket", "bucket", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("basename", "basename", null, false, null),
                    ResponseField.forString("extension", "extension", null, false, null),
                    ResponseField.forCustomType("size", "size", null, false, CustomType.LONG, null),
                    ResponseField.forString("displaySize", "displaySize", null, false, null),
                    ResponseField.forObject("link", "link", mapOf(Pair("options", mapOf(Pair("kind",
                            "Variable"), Pair("variableName", "linkOptions")))), false, null))

            /**
             * Arguments follow the constructor order, which matches RESPONSE_FIELDS indices 0 to
             * 8. The custom-type reads rely on adapters for NXRN and LONG being present in the
             * ScalarTypeAdapters given to parse.
             */
            operator fun invoke(reader: ResponseReader): Resource =
                    Resource(
                            reader.readString(RESPONSE_FIELDS[0])!!,
                            reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                            reader.readObject(RESPONSE_FIELDS[2]) { Bucket(it) }!!,
                            reader.readString(RESPONSE_FIELDS[3])!!,
                            reader.readString(RESPONSE_FIELDS[4])!!,
                            reader.readString(RESPONSE_FIELDS[5])!!,
                            reader.readCustomType<Long>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!,
                            reader.readString(RESPONSE_FIELDS[7])!!,
                            reader.readObject(RESPONSE_FIELDS[8]) { Link(it) }!!
                    )

            /**
             * Standalone mapper for reading a Resource object on its own with the same logic as
             * invoke.
             */
            fun Mapper(): ResponseFieldMapper<StoreResourceMutation.Resource> =
                    ResponseFieldMapper {
                        invoke(it)
                    }
        }
    }

    /**
     * Only the bucket's name is selected in the document, so that and __typename are the only
     * fields.
     */
    data class Bucket(
        val __typename: String = "Bucket",
        val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], name)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null))

            /**
             * Both strings are non-null in RESPONSE_FIELDS, hence the !!.
             */
            operator fun invoke(reader: ResponseReader): Bucket =
                    Bucket(
                            reader.readString(RESPONSE_FIELDS[0])!!,
                            reader.readString(RESPONSE_FIELDS[1])!!
                    )

            fun Mapper(): ResponseFieldMapper<StoreResourceMutation.Bucket> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    /**
     * href is the only link field the document selects; it is a plain string rather than a URI.
     */
    data class Link(
        val __typename: String = "Link",
        val href: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], href)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("href", "href", null, false, null))

            /**
             * Throws if the reply omits __typename or href, as both are declared non-null.
             */
            operator fun invoke(reader: ResponseReader): Link =
                    Link(
                            reader.readString(RESPONSE_FIELDS[0])!!,
                            reader.readString(RESPONSE_FIELDS[1])!!
                    )

            fun Mapper(): ResponseFieldMapper<StoreResourceMutation.Link> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }
}
