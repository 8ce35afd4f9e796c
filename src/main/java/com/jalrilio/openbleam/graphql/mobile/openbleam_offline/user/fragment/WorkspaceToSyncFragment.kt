/*
 * Converts a Workspace GraphQL fragment between Apollo's response reader and writer and an
 * immutable data object. The companion's invoke reads each field by its index in RESPONSE_FIELDS,
 * and marshaller writes the same indices back in the same order. CreatedBy and LastUpdatedBy each
 * hold their own two-entry field array and handle their nested objects the same way.
 * FRAGMENT_DEFINITION holds the query text whose selections these arrays mirror, so the two must
 * change together.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type.CustomType
import java.net.URI

/**
 * Data object corresponding to the WorkspaceToSyncFragment fragment.
 */
data class WorkspaceToSyncFragment(
  val __typename: String = "Workspace",
  val id: URI,
  val name: String,
  val createdBy: CreatedBy,
  val creationDate: String,
  val lastUpdatedBy: LastUpdatedBy,
  val lastUpdateDate: String
) : GraphqlFragment {
  /**
   * Nested objects are written through their own marshaller. The casts at indices 1, 4 and 6
   * succeed only because those entries are built with forCustomType.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // If RESPONSE_FIELDS is reordered, these casts can fail at runtime with ClassCastException, or
    // write values under the wrong field.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeObject(RESPONSE_FIELDS[3], createdBy.marshaller())
    writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, creationDate)
    writer.writeObject(RESPONSE_FIELDS[5], lastUpdatedBy.marshaller())
    writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, lastUpdateDate)
  }

  /**
   * nodeId is nullable because its field is declared with optional set to true. A null in the
   * response therefore becomes null here rather than an error.
   */
  data class CreatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      /**
       * This array is private to CreatedBy, so the indices 0 and 1 used in this class refer to it
       * and not to the outer fragment's array.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )

      /**
       * Only __typename is forced non-null with !!. A missing nodeId is kept as null.
       */
      operator fun invoke(reader: ResponseReader): CreatedBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return CreatedBy(
          __typename,
          nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<CreatedBy> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * LastUpdatedBy has the same shape as CreatedBy and is read and written the same way, through
   * its own private field array.
   */
  data class LastUpdatedBy(
    val __typename: String = "UserEdge",
    val nodeId: URI?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("nodeId", "nodeId", null, true, CustomType.NXRN, null)
      )

      operator fun invoke(reader: ResponseReader): LastUpdatedBy {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return LastUpdatedBy(
          __typename,
          nodeId
        )
      }

      fun Mapper(): ResponseFieldMapper<LastUpdatedBy> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * trimMargin removes each line's leading spaces up to and including the '|' character, which
     * leaves the indented fragment text.
     */
    val FRAGMENT_DEFINITION: String = """fragment WorkspaceToSyncFragment on Workspace {
        |  __typename
        |  id
        |  name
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
        |}""".trimMargin()

    /**
     * The order of these entries is the contract for every index used in invoke and marshaller.
     * Both date fields use the DATETIME custom type but are held as String.
     */
    private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("createdBy", "createdBy", null, false, null),
        ResponseField.forCustomType("creationDate", "creationDate", null, false, CustomType.DATETIME, null),
        ResponseField.forObject("lastUpdatedBy", "lastUpdatedBy", null, false, null),
        ResponseField.forCustomType("lastUpdateDate", "lastUpdateDate", null, false, CustomType.DATETIME, null)
    )

    /**
     * Every top-level field is required. If the response lacks any of them, the !! throws
     * NullPointerException instead of building a partial object.
     */
    operator fun invoke(reader: ResponseReader): WorkspaceToSyncFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = reader.readString(RESPONSE_FIELDS[2])!!
      // readObject gives a reader scoped to the nested object, and CreatedBy's own field array is
      // used inside it.
      val createdBy = reader.readObject<CreatedBy>(RESPONSE_FIELDS[3]){ reader ->
        CreatedBy.invoke(reader)
      }!!
      // The timestamp is kept as a String and is not parsed into a date type here.
      val creationDate = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
      val lastUpdatedBy = reader.readObject<LastUpdatedBy>(RESPONSE_FIELDS[5]){ reader ->
        LastUpdatedBy.invoke(reader)
      }!!
      val lastUpdateDate = reader.readCustomType<String>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!
      return WorkspaceToSyncFragment(
          __typename,
          id,
          name,
          createdBy,
          creationDate,
          lastUpdatedBy,
          lastUpdateDate
      )
    }

    /**
     * Wraps invoke so it can be passed wherever Apollo expects a ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<WorkspaceToSyncFragment> = ResponseFieldMapper { invoke(it) }
  }
}
