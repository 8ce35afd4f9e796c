/*
 * Reads one Role from a response reader. It is internal, so WorkspaceRolesReader in another file
 * can pass it to readObject.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object RoleReader : (ResponseReader) -> AuthenticateUserMutation.Role {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.Role {
    return AuthenticateUserMutation.Role.invoke(reader)
  }
}
