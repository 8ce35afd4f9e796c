/*
 * Turns one list element into a WorkspaceRole, with readObject supplying the element's object
 * reader, which UserWorkspaceRoleReader then parses. It takes a ListItemReader rather than a
 * ResponseReader, so it applies only to list items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object UserWorkspaceRolesReader :
    Function1<ResponseReader.ListItemReader, AuthenticateUserMutation.WorkspaceRole> {
  override fun invoke(reader: ResponseReader.ListItemReader): AuthenticateUserMutation.WorkspaceRole =
      reader.readObject<AuthenticateUserMutation.WorkspaceRole> {
    UserWorkspaceRoleReader(it)
  }
}
