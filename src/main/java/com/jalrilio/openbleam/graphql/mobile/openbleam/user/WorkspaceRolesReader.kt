/*
 * Reads one list item as a Role object. readObject on the item reader passes the nested object's
 * reader to RoleReader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

private object WorkspaceRolesReader : (ResponseReader.ListItemReader) -> AuthenticateUserMutation.Role {
  override fun invoke(reader: ResponseReader.ListItemReader): AuthenticateUserMutation.Role {
    return reader.readObject(RoleReader)
  }
}
