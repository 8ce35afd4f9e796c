/*
 * Converts the GraphQL fragment on WorkspaceRole between Apollo response data and a Kotlin object.
 * The companion's invoke reads __typename and weight, then passes the same reader to Fragments to
 * read the nested RoleToSyncFragment. The marshaller writes those fields back in the same order
 * and lets Fragments write the nested part.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class WorkspaceRoleToSyncFragment(
  val __typename: String = "WorkspaceRole",
  val weight: Int,
  val fragments: Fragments
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], weight)
      // Nested fragment fields go into the same writer, so they sit flat beside __typename and
      // weight rather than under a child key.
      fragments.marshaller().marshal(writer)
    }
  }

  data class Fragments(
    val roleToSyncFragment: RoleToSyncFragment?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeFragment(roleToSyncFragment?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("WorkspaceRole", "OrganizationRole"))
        ))
      )

      operator fun invoke(reader: ResponseReader): Fragments {
        val roleToSyncFragment = reader.readFragment<RoleToSyncFragment>(RESPONSE_FIELDS[0]) { reader ->
          RoleToSyncFragment(reader)
        }
        return Fragments(roleToSyncFragment = roleToSyncFragment)
      }

      fun Mapper(): ResponseFieldMapper<Fragments> {
        return ResponseFieldMapper({ reader ->
          invoke(reader)
        })
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forInt("weight", "weight", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = "fragment WorkspaceRoleToSyncFragment on WorkspaceRole {\n" +
        "  __typename\n" +
        "  ... RoleToSyncFragment\n" +
        "  weight\n" +
        "}"

    operator fun invoke(reader: ResponseReader): WorkspaceRoleToSyncFragment {
      // The !! throws if the response lacks __typename or weight, in line with both fields being
      // declared non-null above.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val weight = reader.readInt(RESPONSE_FIELDS[1])!!
      // Reuses the reader at the same level, since the spread's fields are flattened into this
      // object.
      val fragments = Fragments(reader)
      return WorkspaceRoleToSyncFragment(__typename = __typename, weight = weight,
          fragments = fragments)
    }

    /**
     * Wraps invoke so Apollo can build this fragment from a reader.
     */
    fun Mapper(): ResponseFieldMapper<WorkspaceRoleToSyncFragment> {
      return ResponseFieldMapper({ reader ->
        invoke(reader)
      })
    }
  }
}
