/*
 * Turns a Bleam response into an immutable value and writes it back out again. The companion's
 * invoke reads the four fields in RESPONSE_FIELDS order and hands the nested workspace object to
 * Workspace's own reader. The marshaller writes the fields back through the same field
 * descriptors. Each class keeps its own RESPONSE_FIELDS array, so every index used in a read or
 * write must match that class's array. FRAGMENT_DEFINITION holds the query text whose selections
 * these descriptors mirror.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.CustomType
import java.net.URI

public data class BleamToSyncFragment(
  public val __typename: String = "Bleam",
  public val id: URI,
  public val ubcode: String,
  public val workspace: Workspace
) : GraphqlFragment {
  override public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // Indexes 1 and 2 are built with forCustomType, so the cast to CustomTypeField holds, and
    // reordering the array would break it.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, ubcode)
    // The nested object writes itself through its own field array, not the outer one.
    writer.writeObject(RESPONSE_FIELDS[3], workspace.marshaller())
  }

  public data class Workspace(
    public val __typename: String = "WorkspaceEdge",
    public val nodeId: URI
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, nodeId)
    }

    public companion object {
      /**
       * This array is separate from the outer one: index 1 here is nodeId, not id.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("nodeId", "nodeId", null, false, CustomType.NXRN, null)
      )

      public operator fun invoke(reader: ResponseReader): Workspace {
        // Every field is declared non-nullable, so !! throws on a missing value instead of
        // building a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val nodeId = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return Workspace(
          __typename = __typename,
          nodeId = nodeId
        )
      }

      public fun Mapper(): ResponseFieldMapper<Workspace> = ResponseFieldMapper<Workspace> { responseReader ->
        invoke(responseReader)
      }
    }
  }

  public companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.NXRN, null),
      ResponseField.forCustomType("ubcode", "ubcode", null, false, CustomType.UBCODE, null),
      ResponseField.forObject("workspace", "workspace", null, false, null)
    )

    /**
     * The query text's selections match the outer and nested RESPONSE_FIELDS one for one.
     */
    public val FRAGMENT_DEFINITION: String = """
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

    public operator fun invoke(reader: ResponseReader): BleamToSyncFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<URI>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val ubcode = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
      // The lambda gets a reader scoped to the workspace object and builds it with
      // Workspace.invoke.
      val workspace = reader.readObject<Workspace>(RESPONSE_FIELDS[3]) { reader ->
        Workspace(reader)
      }!!
      return BleamToSyncFragment(
        __typename = __typename,
        id = id,
        ubcode = ubcode,
        workspace = workspace
      )
    }

    /**
     * Wraps invoke so that callers needing a ResponseFieldMapper can parse this fragment.
     */
    public fun Mapper(): ResponseFieldMapper<BleamToSyncFragment> = ResponseFieldMapper<BleamToSyncFragment> { responseReader ->
      invoke(responseReader)
    }
  }
}
