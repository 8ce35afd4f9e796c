/*
 * Builds a GraphQL query that fetches form templates for an optional workspace, and turns the JSON
 * reply into typed Kotlin objects. The query instance gives the Apollo runtime its document, name,
 * id and variables. composeRequestBody and the parse overloads hand the work to Apollo helpers.
 * While parsing, Data reads each list item into a FormTemplate, and each FormTemplate reads its
 * FormTemplateToSyncFragment through Fragments. Data, FormTemplate and Fragments each have a
 * marshaller that writes the same fields back in the same shape. The workspace Input is the only
 * state, and it is read each time the variables are built or written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form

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
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.fragment.FormTemplateToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type.CustomType
import java.io.IOException
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * When workspace is absent, no workspace variable is written, neither in the value map nor by the
 * marshaller. A defined Input is sent even when its value is null.
 */
data class GetFormTemplatesToSyncQuery(val workspace: Input<URI> = Input.absent()) : Query<GetFormTemplatesToSyncQuery.Data, GetFormTemplatesToSyncQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // Checking defined first means an absent input gives an empty map, not a "workspace"
            // key mapped to null.
            if (workspace.defined) {
                result["workspace"] = workspace.value
            }
            return result
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            if (workspace.defined) {
                // writeCustom with CustomType.NXRN sends the URI through whatever adapter the
                // ScalarTypeAdapters used for composing holds for that custom type.
                writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * The runtime uses this mapper to build Data from the reply's data object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader: ResponseReader -> Data(responseReader) }

    /**
     * Data is both the raw and the wrapped type here, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Reads the whole reply, including any errors, into a Response, using this operation's mapper.
     * The other three parse overloads end up here: a ByteString is first wrapped in a Buffer, and
     * a missing adapter set becomes ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(source = Buffer().write(byteString), scalarTypeAdapters = scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source = source, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString = byteString, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query document and turns off automatic persisted queries. Only the
     * three-argument overload below lets the caller choose these flags.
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

    data class Data(val formTemplates: List<FormTemplate>) : Operation.Data {
        companion object {
            /**
             * The false marks formTemplates as non-optional. The argument map ties the field's
             * workspace argument to the query variable named workspace, so the variable's value is
             * substituted when the query runs.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forList("formTemplates", "formTemplates", mapOf<String, Any>("workspace" to mapOf<String, Any>("kind" to "Variable", "variableName" to "workspace")), false, null))

            /**
             * The !! on the list and on each item throws a NullPointerException if the reply has a
             * null list or a null entry. An empty JSON array gives an empty formTemplates list.
             */
            operator fun invoke(responseReader: ResponseReader): Data = Data(formTemplates = responseReader.readList<FormTemplate>(RESPONSE_FIELDS[0]) { it.readObject<FormTemplate> { mapper -> FormTemplate(mapper) } }!!.map { it!! })

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader: ResponseReader -> Data(reader) }
        }

        // Writes each template with its own marshaller, in list order.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeList(RESPONSE_FIELDS[0], this@Data.formTemplates) { values, listItemWriter -> values?.forEach { value -> listItemWriter.writeObject(value.marshaller()) } } }
    }

    /**
     * FormTemplate and its Fragments are read from the same JSON object, because the one reader is
     * passed to both.
     */
    data class FormTemplate(val __typename: String = "FormTemplate",
                            val fragments: Fragments) {
        companion object {
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            operator fun invoke(responseReader: ResponseReader): FormTemplate = FormTemplate(
                __typename = responseReader.readString(RESPONSE_FIELDS[0])!!,
                fragments = Fragments(responseReader))

            fun Mapper(): ResponseFieldMapper<FormTemplate> = ResponseFieldMapper { reader: ResponseReader -> FormTemplate(reader) }
        }

        /**
         * __typename is written first. The fragment marshaller then writes its fields into the
         * same object, so the output stays flat, matching how the data was read.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@FormTemplate.__typename)
            this@FormTemplate.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val formTemplateToSyncFragment: FormTemplateToSyncFragment) {
            companion object {
                /**
                 * A fragment field keyed on __typename with no conditions, so the fragment is read
                 * for every template.
                 */
                private val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * The !! throws if the fragment reader returns null.
                 */
                operator fun invoke(responseReader: ResponseReader): Fragments = Fragments(formTemplateToSyncFragment = responseReader.readFragment<FormTemplateToSyncFragment>(RESPONSE_FIELDS[0]) { reader -> FormTemplateToSyncFragment(reader) }!!)

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader: ResponseReader -> Fragments(reader) }
            }

            fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer -> writer.writeFragment(this@Fragments.formTemplateToSyncFragment.marshaller()) }
        }
    }

    companion object {
        /**
         * Returned by operationId(). When automatic persisted queries are requested, the request
         * body can identify the query by this id in place of the document text.
         */
        const val OPERATION_ID: String = "9c8831c034ec76b1067d4b6149f048ff5d43ea845aed7c5f852e8f1ba4efde2d"
        /**
         * Minifying shrinks the whitespace of the request body. The document holds both fragment
         * definitions because the server needs every fragment it uses in the same request. The
         * aliases stringValue, boolValue and floatValue give the differently typed value fields
         * separate keys, so they don't clash.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetFormTemplatesToSync(\$workspace: NXRN) {\n  formTemplates(workspace: \$workspace) {\n    __typename\n    ...FormTemplateToSyncFragment\n  }\n}\nfragment FormTemplateToSyncFragment on FormTemplate {\n  __typename\n  id\n  name\n  title {\n    __typename\n    ...I18NStringFragment\n  }\n  workspace {\n    __typename\n    nodeId\n  }\n  revision\n  components {\n    __typename\n    type\n    label {\n      __typename\n      ...I18NStringFragment\n    }\n    order\n    ... on Image {\n      urls\n    }\n    ... on Editable {\n      __typename\n      mandatory\n      readOnly\n      name\n      ... on InputText {\n        inputTextType\n      }\n      ... on InputNumeric {\n        min\n        max\n        step\n      }\n      ... on SelectPicker {\n        options: options {\n          __typename\n          label {\n            __typename\n            ...I18NStringFragment\n          }\n          value\n        }\n      }\n      ... on CompositePickers {\n        combinations {\n          __typename\n          value\n          combination\n        }\n        pickers {\n          __typename\n          label {\n            __typename\n            ...I18NStringFragment\n          }\n          options {\n            __typename\n            label {\n              __typename\n              ...I18NStringFragment\n            }\n            value\n          }\n        }\n        value\n      }\n      ... on DatePicker {\n        datePickerType\n      }\n      ... on ImagePicker {\n        sources\n        maxImages\n      }\n      ... on Barcode {\n        barcodeTypes\n      }\n      ... on StringArrayEditableValue {\n        values\n      }\n      ... on StringEditableValue {\n        stringValue: value\n      }\n      ... on BoolEditableValue {\n        boolValue: value\n      }\n      ... on FloatEditableValue {\n        floatValue: value\n      }\n    }\n  }\n  labels\n  createdBy {\n    __typename\n    nodeId\n  }\n  creationDate\n  lastUpdatedBy {\n    __typename\n    nodeId\n  }\n  lastUpdateDate\n}\nfragment I18NStringFragment on I18NString {\n  __typename\n  language\n  value\n}")
        /**
         * Matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetFormTemplatesToSync"
        }
    }
}
