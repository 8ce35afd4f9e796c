/*
 * Defines a GraphQL query that fetches a page of bleams to sync, plus the Apollo plumbing that
 * sends it and maps the JSON reply into typed Kotlin objects. The query object carries two
 * optional inputs, which the variables object turns into the request's variable map and JSON.
 * Parsing runs top-down: Data reads the `bleams` object, Bleams reads Page and the list of Items,
 * and each Item hands its reader to BleamToSyncFragment. Every type also has a marshaller that
 * writes the same fields back in the same order as its RESPONSE_FIELDS.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam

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
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.fragment.BleamToSyncFragment
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.BleamsQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Inputs left as Input.absent() are left out of the request entirely, so the server applies its
 * own defaults; for `withTotal` the document's default is false.
 */
data class GetBleamsToSyncQuery(
    val query: Input<BleamsQuery> = Input.absent(),
    val withTotal: Input<Boolean> = Input.absent()
) : Query<GetBleamsToSyncQuery.Data, GetBleamsToSyncQuery.Data, Operation.Variables> {

  /**
   * Marked transient so the anonymous variables object is kept out of Java serialization; it only
   * reads the constructor properties, so it can be rebuilt from them.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs get a key. Input.optional(null) is defined, so it yields a key whose
    // value is null, while Input.absent() yields no key at all.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (query.defined) {
        result["query"] = query.value
      }
      if (withTotal.defined) {
        result["withTotal"] = withTotal.value
      }
      return result
    }

    // Writes the same defined-only keys as valueMap. A defined but null `query` writes a null
    // object instead of calling a marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      if (query.defined) {
        writer.writeObject("query", query.value?.marshaller())
      }
      if (withTotal.defined) {
        writer.writeBoolean("withTotal", withTotal.value)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Points Apollo at Data.invoke, which is the entry point for reading the whole response tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<GetBleamsToSyncQuery.Data> =
      ResponseFieldMapper.invoke { reader ->
    Data.invoke(reader)
  }

  /**
   * The other parse overloads all end up here; ByteString input is first copied into an okio
   * Buffer, and ScalarTypeAdapters.DEFAULT is used when no adapters are given.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<GetBleamsToSyncQuery.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<GetBleamsToSyncQuery.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<GetBleamsToSyncQuery.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<GetBleamsToSyncQuery.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Calls compose with false and true, meaning no automatic persisted query and the full
   * QUERY_DOCUMENT text in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is used as both the raw and the wrapped type, so wrapping just returns its input.
   */
  override fun wrapData(data: GetBleamsToSyncQuery.Data?): GetBleamsToSyncQuery.Data? = data

  data class Data(
    val bleams: Bleams
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], bleams.marshaller())
    }

    companion object {
      /**
       * The `query` argument is stored as a reference to the variable named "query", so its value
       * is taken from variables() at request time, not fixed here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("bleams", "bleams", mapOf<String, Any>(
          "query" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "query"
        )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-null, so a missing or null `bleams` object throws at this `!!`
        // instead of producing a partial Data.
        val bleams = reader.readObject<Bleams>(RESPONSE_FIELDS[0]) { reader ->
          Bleams.invoke(reader)
        }!!
        return Data(
          bleams = bleams
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        Data.invoke(reader)
      }
    }
  }

  data class Bleams(
    val __typename: String = "Bleams",
    val page: Page,
    val items: List<Item>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], page.marshaller())
      // Writes each item's object in list order; a null list writes no elements.
      writer.writeList(RESPONSE_FIELDS[2], items) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("page", "page", null, false, null),
          ResponseField.forList("items", "items", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Bleams {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val page = reader.readObject<Page>(RESPONSE_FIELDS[1]) { reader ->
          Page.invoke(reader)
        }!!
        // Both the list and each of its elements must be non-null. A null entry such as `[{...},
        // null]` throws in map { it!! }.
        val items = reader.readList<Item>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Item> { reader ->
            Item.invoke(reader)
          }
        }!!.map { it!! }
        return Bleams(
          __typename = __typename,
          page = page,
          items = items
        )
      }

      fun Mapper(): ResponseFieldMapper<Bleams> = ResponseFieldMapper.invoke { reader ->
        Bleams.invoke(reader)
      }
    }
  }

  data class Page(
    val __typename: String = "Page",
    val start: Int,
    val total: Long?,
    val hasNext: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], start)
      // The cast is needed because writeCustom takes a CustomTypeField. A null total is written as
      // null.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, total)
      writer.writeBoolean(RESPONSE_FIELDS[3], hasNext)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("start", "start", null, false, null),
          ResponseField.forCustomType("total", "total", null, true,
          CustomType.LONG, listOf(ResponseField.Condition.booleanCondition("withTotal", false))),
          ResponseField.forBoolean("hasNext", "hasNext", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Page {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val start = reader.readInt(RESPONSE_FIELDS[1])!!
        // The only field read without `!!`: `total` stays null whenever it was not included. When
        // present, it is decoded through the adapter registered for CustomType.LONG.
        val total = reader.readCustomType<Long>(RESPONSE_FIELDS[2] as
            ResponseField.CustomTypeField)
        val hasNext = reader.readBoolean(RESPONSE_FIELDS[3])!!
        return Page(
          __typename = __typename,
          start = start,
          total = total,
          hasNext = hasNext
        )
      }

      fun Mapper(): ResponseFieldMapper<Page> = ResponseFieldMapper.invoke { reader ->
        Page.invoke(reader)
      }
    }
  }

  data class Item(
    val __typename: String = "Bleam",
    val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into the same writer as `__typename`, so they end up flat
     * in one item object, not nested under a separate key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Only entry 0 is read here. The same reader, still positioned on this item's JSON object,
       * is then passed to Fragments to read the fragment fields.
       */
      operator fun invoke(reader: ResponseReader): Item {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Item(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper.invoke { reader ->
        Item.invoke(reader)
      }
    }

    data class Fragments(
      val bleamToSyncFragment: BleamToSyncFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(bleamToSyncFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment has no type condition here, so it is read for every item; a null result
          // throws at `!!`.
          val bleamToSyncFragment = reader.readFragment<BleamToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
            BleamToSyncFragment.invoke(reader)
          }!!
          return Fragments(
            bleamToSyncFragment = bleamToSyncFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
          Fragments.invoke(reader)
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used by the request composer when automatic persisted queries
     * are enabled.
     */
    const val OPERATION_ID: String =
        "b1f142329d237f6054ca544708d3af59bdedd9e676df1759dd70ccdaa78a2ea9"

    /**
     * Minified once when the companion object is first used. The fragment text must stay next to
     * the query because the operation spreads `...BleamToSyncFragment`, and its field selection
     * must match what the mapper classes read.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query GetBleamsToSync(${'$'}query: BleamsQuery, ${'$'}withTotal: Boolean = false) {
        |  bleams(query: ${'$'}query) {
        |    __typename
        |    page {
        |      __typename
        |      start
        |      total @include(if: ${'$'}withTotal)
        |      hasNext
        |    }
        |    items {
        |      __typename
        |      ...BleamToSyncFragment
        |    }
        |  }
        |}
        |fragment BleamToSyncFragment on Bleam {
        |  __typename
        |  id
        |  ubcode
        |  workspace {
        |    __typename
        |    nodeId
        |  }
        |}
        """.trimMargin()
        )

    /**
     * Must match the operation name `GetBleamsToSync` inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetBleamsToSync"
    }
  }
}
