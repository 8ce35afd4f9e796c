/*
 * Maps a response reader to MeQuery.Workspace by handing the reader unchanged to Workspace.invoke
 * and returning the built value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryWorkspaceMapper : ResponseFieldMapper<MeQuery.Workspace> {
  override fun map(responseReader: ResponseReader) = MeQuery.Workspace.invoke(responseReader)
}
