/*
 * Maps a response reader to MeQuery.WorkspaceRole via WorkspaceRole.invoke;
 * MeQueryMeWorkspaceRolesReader produces the same type for each list element.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryWorkspaceRoleMapper : ResponseFieldMapper<MeQuery.WorkspaceRole> {
  override fun map(responseReader: ResponseReader) = MeQuery.WorkspaceRole.invoke(responseReader)
}
