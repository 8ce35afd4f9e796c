/*
 * Converts one list element into MeQuery.WorkspaceRole by reading it as a nested object and
 * handing that object's reader to WorkspaceRole.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object MeQueryMeWorkspaceRolesReader : Function1<ResponseReader.ListItemReader,
    MeQuery.WorkspaceRole> {
  override fun invoke(reader: ResponseReader.ListItemReader): MeQuery.WorkspaceRole {
    return reader.readObject<MeQuery.WorkspaceRole> { MeQuery.WorkspaceRole.invoke(it) }
  }
}
