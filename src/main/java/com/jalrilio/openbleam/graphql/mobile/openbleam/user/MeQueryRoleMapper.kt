/*
 * Maps a response reader to MeQuery.Role through Role.invoke, the same call that
 * MeQueryWorkspaceRoleRolesReader makes for each list item.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryRoleMapper : ResponseFieldMapper<MeQuery.Role> {
  override fun map(responseReader: ResponseReader) = MeQuery.Role.invoke(responseReader)
}
