/*
 * Stateless ResponseFieldMapper that produces a ThingToSyncFragment.Image by passing the given
 * ResponseReader unchanged to that type's constructor.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentImageMapper : ResponseFieldMapper<ThingToSyncFragment.Image> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.Image =
      ThingToSyncFragment.Image(responseReader)
}
