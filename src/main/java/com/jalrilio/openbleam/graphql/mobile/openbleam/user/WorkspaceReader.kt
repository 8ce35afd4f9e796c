/*
 * File-private function object that reads a Workspace from a reader through Workspace.invoke, for
 * use where a reader lambda is expected.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

private object WorkspaceReader : (ResponseReader) -> AuthenticateUserMutation.Workspace {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.Workspace {
    return AuthenticateUserMutation.Workspace.invoke(reader)
  }
}
