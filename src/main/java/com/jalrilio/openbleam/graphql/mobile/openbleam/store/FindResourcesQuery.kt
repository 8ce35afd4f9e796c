/*
 * Defines a GraphQL query operation that asks the server for the folders and resources in one
 * bucket, optionally filtered by a ResourceQuery input, and turns the JSON reply into nested
 * Kotlin data classes. FindResourcesQuery holds the two variables, and its private variables
 * object exposes them both as a plain map and as an InputFieldMarshaller for
 * OperationRequestBodyComposer, which combines them with the constant document and id. The parse
 * overloads hand the reply to SimpleOperationResponseParser together with this operation, and
 * responseFieldMapper starts the mapping at Data, which descends into Resources, Page, Folder and
 * Resource. Each class reads its fields by index in its own RESPONSE_FIELDS array and has a
 * marshaller that writes the same fields back in the same order, so index use, arrays and the
 * query document must change together.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.fragment.FolderFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.fragment.ResourceFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceQuery
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException
import java.net.URI

/**
 * Because query defaults to Input.absent(), a caller who omits it gets no query entry at all in
 * the variables, whereas Input.optional(null) would send an explicit null.
 */
public data class FindResourcesQuery(
	public val bucketId: URI,
	public val query: Input<ResourceQuery> = Input.absent()
) : Query<FindResourcesQuery.Data, FindResourcesQuery.Data, Operation.Variables> {
    /**
     * Query to find Resources.
     */
	override fun operationId(): String {
		// The fixed hash is what this operation is identified by; the document is not hashed at
		// runtime here.
		return OPERATION_ID
	}

	override fun queryDocument(): String {
		return QUERY_DOCUMENT
	}

	override fun name(): OperationName {
		return OPERATION_NAME
	}

	override fun composeRequestBody(): ByteString {
		// By the parameter order of the three-argument overload below, false turns off automatic
		// persisted queries and true puts the full document text into the body.
		return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
	}

	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
	}

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
	}

	/**
	 * Data is used both as the raw and the wrapped type, so no conversion is needed.
	 */
	override fun wrapData(data: Data?): Data? {
		return data
	}

	override fun variables(): Operation.Variables {
		return variables
	}

	override fun responseFieldMapper(): ResponseFieldMapper<Data> {
		// Every response mapping starts at the root Data object.
		return ResponseFieldMapper.invoke { Data.invoke(it) }
	}

	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		// Copies the bytes into an okio Buffer so the BufferedSource overload does the actual
		// parsing.
		return parse(Buffer().write(byteString), scalarTypeAdapters)
	}

	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> {
		// Custom scalars such as NXRN and LONG are handled by the default adapters in this
		// overload and the next.
		return parse(source, ScalarTypeAdapters.DEFAULT)
	}

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> {
		return parse(byteString, ScalarTypeAdapters.DEFAULT)
	}

	/**
	 * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
	 * toString and copy; it reads bucketId and query of this instance each time it is used.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
			result["bucketId"] = bucketId
			// An absent Input adds no key; a defined Input adds the key even when its value is
			// null.
			if (query.defined) {
				result["query"] = query.value
			}
			return result
		}

		override fun marshaller(): InputFieldMarshaller {
			return InputFieldMarshaller.invoke {
				// The URI is encoded through whichever adapter the ScalarTypeAdapters hold for
				// CustomType.NXRN.
				it.writeCustom("bucketId", CustomType.NXRN, bucketId)
				if (query.defined) {
					// When query was defined with a null value, the safe call passes a null
					// marshaller, so the field is written without an object body.
					it.writeObject("query", query.value?.marshaller())
				}
			}
		}
	}

    /**
     * Resources Pagination.
     */
	public data class Page(
		public val __typename: String = "Page",
		public val start: Int,
		public val total: Long,
		public val totalPages: Int,
		public val hasNext: Boolean
	) {
		/**
		 * Writes the five fields at the same indexes that invoke reads them from.
		 */
		public fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeInt(RESPONSE_FIELDS[1], start)
				// total is a Long custom scalar, so the field must be cast to CustomTypeField to
				// go through the adapter for CustomType.LONG.
				writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, total)
				writer.writeInt(RESPONSE_FIELDS[3], totalPages)
				writer.writeBoolean(RESPONSE_FIELDS[4], hasNext)
			}
		}

		public companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("start", "start", null, false, null),
				ResponseField.forCustomType("total", "total", null, false, CustomType.LONG, null),
				ResponseField.forInt("totalPages", "totalPages", null, false, null),
				ResponseField.forBoolean("hasNext", "hasNext", null, false, null)
			)

			/**
			 * Every field is non-null in the schema, so each !! throws NullPointerException if the
			 * reply leaves one out or sends null.
			 */
			public operator fun invoke(reader: ResponseReader): Page {
				return Page(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					start = reader.readInt(RESPONSE_FIELDS[1])!!,
					total = reader.readCustomType<kotlin.Long>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
					totalPages = reader.readInt(RESPONSE_FIELDS[3])!!,
					hasNext = reader.readBoolean(RESPONSE_FIELDS[4])!!
				)
			}

			public fun Mapper(): ResponseFieldMapper<Page> {
				return ResponseFieldMapper.invoke { reader -> Page.invoke(reader) }
			}
		}
	}

	public data class Folder(
		public val __typename: String = "Folder",
		public val fragments: Fragments
	) {
		public fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// The fragment writes into the same writer, so its fields land inline in the
				// folder object rather than in a nested one.
				fragments.marshaller().marshal(writer)
			}
		}

		public data class Fragments(
			public val folderFragment: FolderFragment
		) {
			public fun marshaller(): ResponseFieldMarshaller {
				return ResponseFieldMarshaller.invoke { writer ->
					writer.writeFragment(folderFragment.marshaller())
				}
			}

			public companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
						"__typename", null))

				public operator fun invoke(reader: ResponseReader): Fragments {
					// readFragment uses the __typename field to decide whether FolderFragment
					// applies; if it yields null, the !! fails the whole parse.
					return Fragments(folderFragment = reader.readFragment<FolderFragment>(RESPONSE_FIELDS[0]) {
							FolderFragment(it) }!!)
				}

				public fun Mapper(): ResponseFieldMapper<Fragments> {
					return ResponseFieldMapper.invoke { reader -> Fragments.invoke(reader) }
				}
			}
		}

		public companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			public operator fun invoke(reader: ResponseReader): Folder {
				return Folder(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					fragments = Fragments(reader)
				)
			}

			public fun Mapper(): ResponseFieldMapper<Folder> {
				return ResponseFieldMapper.invoke { reader -> Folder.invoke(reader) }
			}
		}
	}

	public data class Resource(
		public val __typename: String = "Resource",
		public val fragments: Fragments
	) {
		public fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// As with Folder, the resource fragment fields are written inline into this
				// object.
				fragments.marshaller().marshal(writer)
			}
		}

		public data class Fragments(
			public val resourceFragment: ResourceFragment
		) {
			public fun marshaller(): ResponseFieldMarshaller {
				return ResponseFieldMarshaller.invoke { writer ->
					writer.writeFragment(resourceFragment.marshaller())
				}
			}

			public companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
						"__typename", null))

				public operator fun invoke(reader: ResponseReader): Fragments {
					// Reads the ResourceFragment selection from the current object; a null result
					// fails through the !!.
					return Fragments(resourceFragment = reader.readFragment<ResourceFragment>(RESPONSE_FIELDS[0]) {
							ResourceFragment(it) }!!)
				}

				public fun Mapper(): ResponseFieldMapper<Fragments> {
					return ResponseFieldMapper.invoke { reader -> Fragments.invoke(reader) }
				}
			}
		}

		public companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			public operator fun invoke(reader: ResponseReader): Resource {
				return Resource(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					fragments = Fragments(reader)
				)
			}

			public fun Mapper(): ResponseFieldMapper<Resource> {
				return ResponseFieldMapper.invoke { reader -> Resource.invoke(reader) }
			}
		}
	}

    /**
     * Returned containers.
     */
	public data class Resources(
		public val __typename: String = "Resources",
		public val page: Page,
		public val folders: List<Folder>?,
		public val resources: List<Resource>
	) {
		public fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeObject(RESPONSE_FIELDS[1], page.marshaller())
				// The lambda gets the list as nullable, so a null folders list writes the field
				// without iterating.
				writer.writeList(RESPONSE_FIELDS[2], folders) { value, listItemWriter ->
					value?.forEach {
						listItemWriter.writeObject(it.marshaller())
					}
				}
				writer.writeList(RESPONSE_FIELDS[3], resources) { value, listItemWriter ->
					value?.forEach {
						listItemWriter.writeObject(it.marshaller())
					}
				}
			}
		}

		public companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("page", "page", null, false, null),
				ResponseField.forList("folders", "folders", null, true, null),
				ResponseField.forList("resources", "resources", null, false, null)
			)

			/**
			 * folders may be null as a whole, for example "folders": null gives folders = null,
			 * but a null element inside either list throws through it!!, and a null resources list
			 * throws through the !! before map.
			 */
			public operator fun invoke(reader: ResponseReader): Resources {
				return Resources(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					page = reader.readObject<Page>(RESPONSE_FIELDS[1]) { Page.invoke(it) }!!,
					folders = reader.readList<Folder>(RESPONSE_FIELDS[2]) { it ->
							it.readObject<Folder> { Folder.invoke(it) } }?.map { it!! },
					resources = reader.readList<Resource>(RESPONSE_FIELDS[3]) { it ->
							it.readObject<Resource> { Resource.invoke(it) } }!!.map { it!! }
				)
			}

			public fun Mapper(): ResponseFieldMapper<Resources> {
				return ResponseFieldMapper.invoke { reader -> Resources.invoke(reader) }
			}
		}
	}

	public data class Data(
		public val resources: Resources?
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeObject(RESPONSE_FIELDS[0], resources?.marshaller())
			}
		}

		public companion object {
			/**
			 * The argument map names the variables bucketId and query, which must match the keys
			 * produced by valueMap; the trailing true marks resources as optional in the reply.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject(
					"resources", "resources", mapOf(
					"bucketId" to mapOf(
					"kind" to "Variable",
					"variableName" to "bucketId"
			), "query" to mapOf(
					"kind" to "Variable",
					"variableName" to "query"
			)
			), true, null))

			/**
			 * resources stays null when the server returns null for it, so callers must handle a
			 * Data with no Resources.
			 */
			public operator fun invoke(reader: ResponseReader): Data {
				return Data(
					resources = reader.readObject<Resources>(RESPONSE_FIELDS[0]) { Resources.invoke(it) }
				)
			}

			public fun Mapper(): ResponseFieldMapper<Data> {
				return ResponseFieldMapper.invoke { reader -> Data.invoke(reader) }
			}
		}
	}

	public companion object {
		public const val OPERATION_ID: String = "10fa94b75b0ddf92d1459c1d910f9d166a19f88d21bdf1cda461d96320066aca"

		/**
		 * Both fragment definitions are appended to the query because the spreads need them in the
		 * same document; the selection sets must include every field the classes read, for example
		 * page lists the five fields Page.RESPONSE_FIELDS expects.
		 */
		public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query FindResources(" +
				"\$bucketId: NXRN!, " +
				"\$query: ResourceQuery) {\n" +
				"  resources(bucketId: \$bucketId, query: \$query) {\n" +
				"    __typename\n" +
				"    page {\n" +
				"      __typename\n" +
				"      start\n" +
				"      total\n" +
				"      totalPages\n" +
				"      hasNext\n" +
				"    }\n" +
				"    folders {\n" +
				"      __typename\n" +
				"      ...FolderFragment\n" +
				"    }\n" +
				"    resources {\n" +
				"      __typename\n" +
				"      ...ResourceFragment\n" +
				"    }\n" +
				"  }\n" +
				"}\n" +
				"fragment FolderFragment on Folder {\n" +
				"  __typename\n" +
				"  name\n" +
				"  basename\n" +
				"}\n" +
				"fragment ResourceFragment on Resource {\n" +
				"  __typename\n" +
				"  id\n" +
				"  name\n" +
				"  basename\n" +
				"  md5\n" +
				"  creationDate\n" +
				"  lastUpdateDate\n" +
				"  link(options: {downloadMode: DOWNLOAD}) {\n" +
				"    __typename\n" +
				"    href\n" +
				"  }\n" +
				"  displaySize\n" +
				"  type\n" +
				"  metadata {\n" +
				"    __typename\n" +
				"    attributes {\n" +
				"      __typename\n" +
				"      key\n" +
				"      values {\n" +
				"        __typename\n" +
				"        value\n" +
				"        language\n" +
				"      }\n" +
				"    }\n" +
				"  }\n" +
				"}")

		/**
		 * Returns the same name that follows the query keyword in QUERY_DOCUMENT.
		 */
		public val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String {
				return "FindResources"
			}
		}
	}
}
