/*
 * Defines a GraphQL query with no parameters that asks for the type name, id and name of every
 * workspace and turns the JSON reply into a typed list. The request-body composer reads this
 * object's document, name and empty variables to build each request. Replies pass through the
 * response parser to the Data mapper, which builds each Workspace from its own reader. The
 * marshallers write the same fields back out in the other direction, using the same field tables.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType
import java.net.URI
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The query takes no variables, so every instance yields the same request. Because wrapData
 * returns its input unchanged, Data serves as both the raw result type and the wrapped one.
 */
class GetWorkspacesQuery() : Query<GetWorkspacesQuery.Data, GetWorkspacesQuery.Data, Operation.Variables> {
  companion object {
    const val OPERATION_ID: String =
        "db045afe353bb001dbc48bee9968605d6f9b2fec50d1ae146b53fb28a595b7a8"

    /**
     * This is minified once, when the companion is initialized. The pipe characters mark the
     * indentation that trimMargin strips.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GetWorkspaces {
      |  workspaces {
      |    __typename
      |    id
      |    name
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetWorkspaces"
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * The other parse overloads all end here. A ByteString is first copied into a Buffer, and calls
   * made without adapters use ScalarTypeAdapters.DEFAULT to convert the id.
   */
  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(
      source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads pass autoPersistQueries false and withQueryDocument true, so the request
   * body always carries the query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,
      false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
      true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  data class Workspace(
    val __typename: String = "Workspace",
    val id: URI,
    val name: String
  ) {
    // This writes fields in the same order, and with the same ResponseField entries, that invoke
    // reads.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
      writer.writeString(RESPONSE_FIELDS[2], this.name)
    }

    companion object {
      /**
       * Indexes 0 to 2 are used by position in both marshaller and invoke, so reordering this
       * array breaks both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
          ResponseField.forString("name", "name", null, false, null)
        )

      operator fun invoke(reader: ResponseReader): Workspace = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A missing or null id throws here rather than producing a Workspace. The cast holds only
        // because index 1 was built with forCustomType.
        val id = readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!
        Workspace(
          __typename = __typename,
          id = id,
          name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper { reader ->
        Workspace(reader)
      }
    }
  }

  data class Data(
    val workspaces: List<Workspace>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], workspaces) { value, listItemWriter -> value?.forEach {
          listItemWriter.writeObject(it.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("workspaces", "workspaces", null, false, null)
        )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // A null list fails the outer !!, and map { it!! } fails on any null entry. The only way
        // to express "no workspaces" is therefore an empty list.
        val workspaces = readList<Workspace>(RESPONSE_FIELDS[0]) { reader -> reader.readObject<Workspace> { reader ->
            Workspace(reader)
          }
        }!!.map { it!! }
        Data(
          workspaces = workspaces
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
      }
    }
  }
}
