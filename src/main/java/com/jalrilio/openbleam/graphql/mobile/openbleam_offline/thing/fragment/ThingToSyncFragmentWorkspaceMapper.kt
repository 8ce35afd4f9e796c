/*
 * Stateless ResponseFieldMapper that produces a ThingToSyncFragment.Workspace by handing the
 * supplied ResponseReader unchanged to that type's constructor.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentWorkspaceMapper : ResponseFieldMapper<ThingToSyncFragment.Workspace> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.Workspace =
      ThingToSyncFragment.Workspace(responseReader)
}
