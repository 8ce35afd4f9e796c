/*
 * Function1 that builds AuthenticateUserMutation.WorkspaceRole from a reader via
 * WorkspaceRole.invoke, and UserWorkspaceRolesReader uses it for nested list elements.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object UserWorkspaceRoleReader : Function1<ResponseReader, AuthenticateUserMutation.WorkspaceRole> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.WorkspaceRole =
      AuthenticateUserMutation.WorkspaceRole.invoke(reader)
}
