/*
 * Mapper that builds an AuthenticateUserMutation.Workspace from a response reader by leaving all
 * field parsing to Workspace.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class WorkspaceMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): AuthenticateUserMutation.Workspace {
    return AuthenticateUserMutation.Workspace.invoke(responseReader)
  }
}
