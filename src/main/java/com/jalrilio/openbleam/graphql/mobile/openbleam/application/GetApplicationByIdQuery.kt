/*
 * Defines a GraphQL query, built on the Apollo API, that fetches one application by its id and
 * turns the response into nested immutable data classes. On the request side, composeRequestBody
 * passes this object to OperationRequestBodyComposer, which uses the query document and the
 * variables object; the variables object writes id through the NXRN scalar. On the response side,
 * every parse overload ends in SimpleOperationResponseParser, which calls responseFieldMapper;
 * from there Data reads Application, and Application reads ActiveLicense. Each nested class keeps
 * a private RESPONSE_FIELDS array, and its reader-based invoke and its marshaller both use the
 * same indexes, so reordering that array breaks both directions.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.application.type.CustomType

import java.io.IOException
import java.net.URI

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries are equal when their id values are equal, because variables is
 * declared in the body and not in the constructor.
 */
data class GetApplicationByIdQuery(val id: URI): Query<GetApplicationByIdQuery.Data, GetApplicationByIdQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * The raw and wrapped data types are both Data, so the data is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer so that byte input goes through the BufferedSource
     * overload.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * With no adapters given, ScalarTypeAdapters.DEFAULT is used, as in the ByteString overload
     * below.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Going by the three-argument overload, false turns off auto-persisted queries and true
     * includes the full query document.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this@GetApplicationByIdQuery, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this@GetApplicationByIdQuery, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this@GetApplicationByIdQuery, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call; the key "id" must match the $id variable declared in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["id"] = this@GetApplicationByIdQuery.id
            return result
        }

        // Writes the URI through whatever adapter the scalar adapters map to CustomType.NXRN, not
        // as a plain string.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                 writer.writeCustom("id", CustomType.NXRN, this@GetApplicationByIdQuery.id)
            }
        }
    }


    data class Data(val application: Application?): Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.application?.marshaller())
        }

        companion object {
            /**
             * The argument map binds the field's id argument to the operation variable named "id";
             * the true flag marks application as nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("application", "application", mapOf("id" to mapOf("kind" to "Variable", "variableName" to "id")), true, null)
            )

            /**
             * readObject runs the nested lambda against the application object's own reader, so
             * Application(reader) sees only that object's fields.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(reader.readObject<Application>(RESPONSE_FIELDS[0]) { reader -> Application(reader) })

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }
        }
    }

    /**
     * __typename defaults to "Application", and id is required; the version fields and the license
     * are nullable and match the optional flags in RESPONSE_FIELDS.
     */
    data class Application(val __typename: String = "Application", val id: URI, val latestVersion: String?, val minVersion: String?, val activeLicense: ActiveLicense?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Application.__typename)
            // The cast is needed because writeCustom takes a CustomTypeField, and entries made
            // with forCustomType have that type.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Application.id)
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@Application.latestVersion)
            writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Application.minVersion)
            writer.writeObject(RESPONSE_FIELDS[4], this@Application.activeLicense?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
                ResponseField.forCustomType("latestVersion", "latestVersion", null, true, CustomType.VERSION, null),
                ResponseField.forCustomType("minVersion", "minVersion", null, true, CustomType.VERSION, null),
                ResponseField.forObject("activeLicense", "activeLicense", null, true, null)
            )

            /**
             * The !! calls cover the fields declared non-optional, so a missing __typename or id
             * throws NullPointerException; both VERSION fields are read as String.
             */
            operator fun invoke(reader: ResponseReader): Application = Application(reader.readString(RESPONSE_FIELDS[0])!!, reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField), reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
                reader.readObject<ActiveLicense>(RESPONSE_FIELDS[4]) { reader -> ActiveLicense(reader) })

            fun Mapper(): ResponseFieldMapper<Application> = ResponseFieldMapper { reader -> Application(reader) }
        }
    }

    data class ActiveLicense(val __typename: String = "License", val key: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@ActiveLicense.__typename)
            // key is written as a plain string; unlike id, it has no custom scalar adapter.
            writer.writeString(RESPONSE_FIELDS[1], this@ActiveLicense.key)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, false, null)
            )

            /**
             * Both fields are required, so a null __typename or key from the reader throws
             * NullPointerException through !!.
             */
            operator fun invoke(reader: ResponseReader): ActiveLicense = ActiveLicense(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1])!!)

            fun Mapper(): ResponseFieldMapper<ActiveLicense> = ResponseFieldMapper { reader -> ActiveLicense(reader) }
        }
    }

    companion object {
        const val OPERATION_ID: String = "ad429211578fcf3f787dd17e30725f2475b1552ef23c915766068a2eff5a686f"
        /**
         * ${'$'} puts a literal dollar sign into the string, so $id stays a GraphQL variable
         * instead of a Kotlin template; the text is minified once, when the companion object is
         * initialised.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetApplicationById(${'$'}id: NXRN!) {\n  application(id: ${'$'}id) {\n    __typename\n    id\n    latestVersion\n    minVersion\n    activeLicense {\n      __typename\n      key\n    }\n  }\n}")
        /**
         * The returned name matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetApplicationById"
        }
    }
}
