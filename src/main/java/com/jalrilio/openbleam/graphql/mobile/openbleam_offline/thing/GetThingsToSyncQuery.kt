/*
 * Defines a GraphQL query operation for the Apollo client. It requests one page of `things`,
 * filtered by an optional `ThingQuery`, and asks for the page's total count only when `withTotal`
 * is true. The query sends only the variables the caller defined and builds its request body from
 * the minified `QUERY_DOCUMENT`. A response is parsed through `responseFieldMapper`, which calls
 * `Data.invoke`, then `Things.invoke`, and from there `Page.invoke` and `Item.invoke`, ending in
 * `ThingToSyncFragment`. Each nested class also has a `marshaller` that writes its fields back in
 * the same order as its `RESPONSE_FIELDS` array, so the reading and writing paths mirror each
 * other.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing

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
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment.ThingToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.ThingQuery
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both inputs default to `Input.absent()`, which leaves them out of the variables entirely. An
 * input that is defined with a null value is still sent, with null as its value.
 */
data class GetThingsToSyncQuery(
  val query: Input<ThingQuery> = Input.absent(),
  val withTotal: Input<Boolean> = Input.absent()
) : Query<GetThingsToSyncQuery.Data, GetThingsToSyncQuery.Data, Operation.Variables> {
  // Only variables that were explicitly defined are sent
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call. For example, with `query` absent and `withTotal` defined as
    // true, the result is {"withTotal": true}. The server then applies the document's own default
    // for any missing variable, such as false for `withTotal`.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (this@GetThingsToSyncQuery.query.defined) {
        this["query"] = this@GetThingsToSyncQuery.query.value
      }
      if (this@GetThingsToSyncQuery.withTotal.defined) {
        this["withTotal"] = this@GetThingsToSyncQuery.withTotal.value
      }
    }

    // Writes the same two keys under the same `defined` checks as `valueMap`, so the two must be
    // changed together. The `query` value is written through `ThingQuery`'s own marshaller, and a
    // defined null value passes null to `writeObject`.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (this@GetThingsToSyncQuery.query.defined) {
        writer.writeObject("query", this@GetThingsToSyncQuery.query.value?.marshaller())
      }
      if (this@GetThingsToSyncQuery.withTotal.defined) {
        writer.writeBoolean("withTotal", this@GetThingsToSyncQuery.withTotal.value)
      }
    }
  }

  /**
   * Returns a fixed constant that is not computed from `QUERY_DOCUMENT`, so editing one does not
   * update the other.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the data unchanged, because this query uses `Data` both as the operation's data type
   * and as its wrapped result type.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Serves as the root of response parsing: the parser hands the reader for the top-level data
   * object to `Data.invoke`.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data.invoke(reader)
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The other `parse` overloads all end up here: `ByteString` input is copied into a `Buffer`, and
   * the overloads without adapters use `ScalarTypeAdapters.DEFAULT`.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Composes the request body with automatic persisted queries turned off and the full query
   * document included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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

  /**
   * Lets the caller choose both flags, for example to send only the operation id without the
   * document text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * `total` is nullable because the server returns it only when `withTotal` is true.
   */
  data class Page(
    val __typename: String = "Page",
    val start: Int,
    val total: Long?,
    val hasNext: Boolean
  ) {
    // Writes fields by index into `RESPONSE_FIELDS`, so reordering that array would change which
    // field descriptor each value is written under.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], start)
      // `total` is written through the custom scalar descriptor for `CustomType.LONG` rather than
      // as a plain number.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, total)
      writer.writeBoolean(RESPONSE_FIELDS[3], hasNext)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Page {
        // The `!!` operators turn a missing non-optional field into a `NullPointerException`,
        // which fails the parse of the whole response.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val start = reader.readInt(RESPONSE_FIELDS[1])!!
        // `total` is null whenever `withTotal` was absent or false, because the document defaults
        // `withTotal` to false.
        val total = reader.readCustomType(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField) as
            Long?
        val hasNext = reader.readBoolean(RESPONSE_FIELDS[3])!!
        return Page(
          __typename = __typename,
          start = start,
          total = total,
          hasNext = hasNext
        )
      }

      fun Mapper(): ResponseFieldMapper<Page> = ResponseFieldMapper { reader ->
        Page.invoke(reader)
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("start", "start", null, false, null),
        ResponseField.forCustomType(
          responseName = "total",
          fieldName = "total",
          arguments = null,
          optional = true,
          scalarType = CustomType.LONG,
          conditions = listOf(
            ResponseField.Condition.booleanCondition(
              variableName = "withTotal",
              inverted = false
            )
          )
        ),
        ResponseField.forBoolean("hasNext", "hasNext", null, false, null)
      )
    }
  }

  /**
   * Wraps one `Thing` in the list. All of its data fields come from `ThingToSyncFragment`, held
   * inside `Fragments`.
   */
  data class Item(
    val __typename: String = "Thing",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into the same writer right after `__typename`, so they
      // sit at the item's level rather than inside a nested object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val thingToSyncFragment: ThingToSyncFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(thingToSyncFragment.marshaller())
      }

      companion object {
        operator fun invoke(reader: ResponseReader): Fragments {
          // `readFragment` is keyed on the `__typename` field descriptor. If it returns null, the
          // `!!` throws and the whole item fails to parse.
          val thingToSyncFragment =
              reader.readFragment<ThingToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
            ThingToSyncFragment.invoke(reader)
          }!!
          return Fragments(
            thingToSyncFragment = thingToSyncFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }

        /**
         * Holds a single fragment descriptor, which `invoke` passes to `readFragment`.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Item {
        // Only the first descriptor is read here; the fragment fields are then read from the same
        // reader by `Fragments.invoke`.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Item(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper { reader ->
        Item.invoke(reader)
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }
  }

  /**
   * Groups the paging information with the list of items returned by the `things` field.
   */
  data class Things(
    val __typename: String = "Things",
    val page: Page,
    val items: List<Item>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], page.marshaller())
      // Writes each item with its own marshaller. When the list value is null, the callback writes
      // no elements.
      writer.writeList(RESPONSE_FIELDS[2], items) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Things {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val page = reader.readObject<Page>(RESPONSE_FIELDS[1]) { reader ->
          Page.invoke(reader)
        }!!

        // A missing list, or a null element inside it, throws a `NullPointerException`. An empty
        // list from the server yields an empty `items` list.
        val items = reader.readList<Item>(RESPONSE_FIELDS[2]) { listItemReader ->
          listItemReader.readObject<Item> { reader ->
            Item.invoke(reader)
          }
        }!!.map { it!! }
        return Things(
          __typename = __typename,
          page = page,
          items = items
        )
      }

      fun Mapper(): ResponseFieldMapper<Things> = ResponseFieldMapper { reader ->
        Things.invoke(reader)
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("page", "page", null, false, null),
        ResponseField.forList("items", "items", null, false, null)
      )
    }
  }

  /**
   * The root object of the response, holding only the `things` field.
   */
  data class Data(
    val things: Things
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], things.marshaller())
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Data {
        val things = reader.readObject<Things>(RESPONSE_FIELDS[0]) { reader ->
          Things.invoke(reader)
        }!!
        return Data(
          things = things
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }

      /**
       * The `query` argument is described as a reference to the `query` variable (kind "Variable")
       * rather than as a literal. This means its value is resolved from the operation's variables
       * at runtime.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          responseName = "things",
          fieldName = "things",
          arguments = mapOf(
            "query" to mapOf(
              "kind" to "Variable",
              "variableName" to "query"
            )
          ),
          optional = false,
          conditions = null
        )
      )
    }
  }

  companion object {
    /**
     * Identifies this operation to the server, for example when a request is sent without the
     * document text.
     */
    const val OPERATION_ID: String =
        "770de3802b453b354d2582b9f4803ff4d77225a2422f882603037497d887f8d1"

    /**
     * Minification strips whitespace from the document before it is sent. The document contains
     * both fragment definitions, `ThingToSyncFragment` and `AttributeFragment`, so the server
     * receives every fragment that the query spreads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query GetThingsToSync(${'$'}query: ThingQuery, ${'$'}withTotal: Boolean = false) {
        |  things(query: ${'$'}query) {
        |    __typename
        |    page {
        |      __typename
        |      start
        |      total @include(if: ${'$'}withTotal)
        |      hasNext
        |    }
        |    items {
        |      __typename
        |      ...ThingToSyncFragment
        |    }
        |  }
        |}
        |fragment ThingToSyncFragment on Thing {
        |  __typename
        |  id
        |  name
        |  workspace {
        |    __typename
        |    nodeId
        |  }
        |  bleam {
        |    __typename
        |    ubcode
        |  }
        |  nameAttribute {
        |    __typename
        |    ...AttributeFragment
        |  }
        |  uniqueId {
        |    __typename
        |    ...AttributeFragment
        |  }
        |  image {
        |    __typename
        |    ...AttributeFragment
        |  }
        |  metadata {
        |    __typename
        |    attributes {
        |      __typename
        |      ...AttributeFragment
        |    }
        |  }
        |  labels
        |  createdBy {
        |    __typename
        |    nodeId
        |  }
        |  creationDate
        |  lastUpdatedBy {
        |    __typename
        |    nodeId
        |  }
        |  lastUpdateDate
        |  lastPairedBy {
        |    __typename
        |    nodeId
        |  }
        |  lastPairDate
        |  lastUnpairedBy {
        |    __typename
        |    nodeId
        |  }
        |  lastUnpairDate
        |}
        |fragment AttributeFragment on Attribute {
        |  __typename
        |  key
        |  value
        |  values {
        |    __typename
        |    language
        |    value
        |  }
        |}
      """.trimMargin()
        )

    /**
     * Returns the same name that appears in the document's `query GetThingsToSync` line.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetThingsToSync"
    }
  }
}
