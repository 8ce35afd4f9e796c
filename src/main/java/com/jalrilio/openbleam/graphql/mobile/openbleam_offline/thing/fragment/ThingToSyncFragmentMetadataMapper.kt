/*
 * Stateless ResponseFieldMapper that produces a ThingToSyncFragment.Metadata by passing the given
 * ResponseReader unchanged to that type's constructor.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentMetadataMapper : ResponseFieldMapper<ThingToSyncFragment.Metadata> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.Metadata =
      ThingToSyncFragment.Metadata(responseReader)
}
