/*
 * Converts an OrganizationRole selection between Apollo response data and a Kotlin object. The
 * companion invoke reads __typename, then passes the same reader to Fragments, which reads the
 * nested RoleToSyncFragment only under a type condition. The marshaller writes in the same order:
 * __typename first, then the nested fragment.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class OrganizationRoleToSyncFragment(
  val __typename: String = "OrganizationRole",
  val fragments: Fragments
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // Hands the same writer to Fragments, so the nested fragment's fields are written after
    // __typename at the same object level.
    fragments.marshaller().marshal(writer)
  }

  /**
   * roleToSyncFragment is nullable because readFragment can return null, for instance when the
   * object's __typename is not one the type condition lists.
   */
  data class Fragments(
    val roleToSyncFragment: RoleToSyncFragment?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeFragment(roleToSyncFragment?.marshaller())
    }

    companion object {
      operator fun invoke(reader: ResponseReader): OrganizationRoleToSyncFragment.Fragments =
        OrganizationRoleToSyncFragment.Fragments(
            reader.readFragment<RoleToSyncFragment>(RESPONSE_FIELDS[0]) { fragmentReader ->
              RoleToSyncFragment(fragmentReader)
            }
        )

      fun Mapper(): ResponseFieldMapper<OrganizationRoleToSyncFragment.Fragments> = ResponseFieldMapper { invoke(it) }

      /**
       * The type condition lists WorkspaceRole and OrganizationRole, so RoleToSyncFragment is read
       * only when __typename is one of those two.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename",
          listOf(ResponseField.Condition.typeCondition(arrayOf("WorkspaceRole", "OrganizationRole")))))
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String =
        "fragment OrganizationRoleToSyncFragment on OrganizationRole {\n  __typename\n  ... RoleToSyncFragment\n}"

    operator fun invoke(reader: ResponseReader): OrganizationRoleToSyncFragment =
      OrganizationRoleToSyncFragment(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = OrganizationRoleToSyncFragment.Fragments.invoke(reader)
      )

    fun Mapper(): ResponseFieldMapper<OrganizationRoleToSyncFragment> = ResponseFieldMapper { invoke(it) }

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))
  }
}
