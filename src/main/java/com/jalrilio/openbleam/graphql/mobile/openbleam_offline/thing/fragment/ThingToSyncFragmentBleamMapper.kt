/*
 * Stateless ResponseFieldMapper that turns a ResponseReader into a ThingToSyncFragment.Bleam by
 * passing the reader unchanged to its constructor.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentBleamMapper : ResponseFieldMapper<ThingToSyncFragment.Bleam> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.Bleam =
      ThingToSyncFragment.Bleam(responseReader)
}
