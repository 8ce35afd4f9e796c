/*
 * Defines the GraphQL mutation that deletes the resources matching a filter in one bucket and
 * reads back a total. The outer class supplies the minified query document, operation ID and
 * variables, which OperationRequestBodyComposer turns into a request body. A response is parsed by
 * SimpleOperationResponseParser through Data, whose reader builds the nested DeleteResources
 * object. Each nested class reads and writes its fields by index into its own RESPONSE_FIELDS
 * array, so the order of those arrays must be kept. The optional permanently flag is sent only
 * when the caller defines it.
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceFilter
import java.io.IOException
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * permanently defaults to Input.absent(), so unless the caller supplies it, neither valueMap nor
 * the marshaller emits that key.
 */
data class DeleteResourcesMutation(val bucketId: URI, val filter: ResourceFilter, val permanently : Input<Boolean>
	= Input.absent()) : Mutation<DeleteResourcesMutation.Data, DeleteResourcesMutation.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
		Data(it)
	}

	override fun wrapData(data: Data?): Data? = data

    /**
     * This is declared in the class body rather than the constructor, so it takes no part in the
     * data class equals, hashCode or copy. Each copy builds its own variables object over its own
     * properties.
     */
    @Transient
    private val variables : Operation.Variables = object : Operation.Variables() {
        // The keys here must match the $-variable names in QUERY_DOCUMENT and the variableName
        // entries in Data.RESPONSE_FIELDS.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["bucketId"] = bucketId
            result["filter"] = filter
            if(permanently.defined) {
				result["permanently"] = permanently.value
			}
            return result
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The URI is written as the NXRN custom scalar. It is converted by whatever
                // adapter the supplied ScalarTypeAdapters holds for CustomType.NXRN.
                writer.writeCustom("bucketId", CustomType.NXRN, bucketId)
                writer.writeObject("filter", filter.marshaller())
                if(permanently.defined) {
                	writer.writeBoolean("permanently", permanently.value)
				}
            }
        }
    }

	/**
	 * deleteResources is nullable, matching the optional flag (true) in its ResponseField.
	 */
	data class Data(val deleteResources : DeleteResources?) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				writer.writeObject(RESPONSE_FIELDS[0], deleteResources?.marshaller())
			}
		}

		companion object {
			/**
			 * This arguments map mirrors the input object in QUERY_DOCUMENT. Each entry points at
			 * a variable by name instead of holding a literal value.
			 */
			private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("deleteResources", "deleteResources",
				mapOf("input" to mapOf<String,Any>(
					"bucketId" to mapOf("kind" to "Variable", "variableName" to "bucketId"),
					"filter" to mapOf("kind" to "Variable", "variableName" to "filter"),
					"permanently" to mapOf("kind" to "Variable", "variableName" to "permanently")
				)), true, null))

			/**
			 * When the response field is null, readObject yields null and the lambda is not used.
			 */
			operator fun invoke(reader: ResponseReader): Data = Data(
				deleteResources = reader.readObject<DeleteResources>(RESPONSE_FIELDS[0]) { DeleteResources(it) }
			)

			fun Mapper() : ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
				invoke(responseReader)
			}
		}
	}

	/**
	 * __typename defaults to the payload type name, so callers building one by hand need only pass
	 * total.
	 */
	data class DeleteResources(val __typename : String = "DeleteResourcesPayload", val total : Long) {
		fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
			override fun marshal(writer: ResponseWriter) {
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// The cast is needed because writeCustom takes a CustomTypeField, and index 1 is
				// built with forCustomType.
				writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, total)
			}
		}


		companion object {
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
				null, false, null),
				ResponseField.forCustomType("total", "total",
				null, false, CustomType.LONG, null))
			/**
			 * Both fields are declared non-null, so a missing value fails on !!. The custom value
			 * arrives as Any and is narrowed through Number, so a decoded 3.0 becomes 3L. A
			 * non-Number value throws ClassCastException.
			 */
			operator fun invoke(reader: ResponseReader) = DeleteResources(
            	reader.readString(RESPONSE_FIELDS[0])!!,
            	(reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!! as Number).toLong())

			fun Mapper() : ResponseFieldMapper<DeleteResources> = ResponseFieldMapper.invoke { responseReader ->
                invoke(responseReader)
            }
		}
	}

	companion object {
		const val OPERATION_ID : String = "de8fa3151a99cae9b525896920058d60e0983d22f48f4bf0512abf330a1e0126"
        /**
         * Minifying collapses the whitespace and newlines, so the text sent matches the string
         * used for the operation ID.
         */
        val QUERY_DOCUMENT : String = QueryDocumentMinifier.minify("mutation deleteResources(\$bucketId: NXRN!, \$filter: ResourceFilter!, \$permanently: Boolean) {\n  deleteResources(input: {bucketId: \$bucketId, filter: \$filter, permanently: \$permanently}) {\n    __typename\n    total\n  }\n}")
        val OPERATION_NAME : OperationName = object : OperationName {
            override fun name() : String = "deleteResources"
        }
	}

	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * Wraps the bytes in an okio Buffer and reuses the BufferedSource overload.
	 */
	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
		= parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * These overloads fall back to ScalarTypeAdapters.DEFAULT, which may lack adapters for NXRN or
	 * LONG.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * false and true mean no automatic query persisting, and the full query document is always
	 * included.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
		= OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
		ScalarTypeAdapters.DEFAULT)

	/**
	 * The caller picks both flags, for example true and false to send the operation ID without the
	 * document.
	 */
	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString
		= OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
}
