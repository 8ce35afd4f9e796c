/*
 * Adapts the nested UniqueId.Fragments type to Apollo's ResponseFieldMapper interface by passing
 * the given reader straight to its constructor, keeping no state.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentUniqueIdFragmentsMapper :
    ResponseFieldMapper<ThingToSyncFragment.UniqueId.Fragments> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.UniqueId.Fragments =
      ThingToSyncFragment.UniqueId.Fragments(responseReader)
}
