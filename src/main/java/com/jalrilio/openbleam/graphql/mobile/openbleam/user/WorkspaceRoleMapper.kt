/*
 * Mapper that builds one AuthenticateUserMutation.WorkspaceRole from a response reader, leaving
 * all field parsing to WorkspaceRole.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class WorkspaceRoleMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): AuthenticateUserMutation.WorkspaceRole {
    return AuthenticateUserMutation.WorkspaceRole.invoke(responseReader)
  }
}
