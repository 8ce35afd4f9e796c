/*
 * Stateless ResponseFieldMapper for ThingToSyncFragment.LastPairedBy that passes the supplied
 * ResponseReader directly to that type's constructor.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentLastPairedByMapper : ResponseFieldMapper<ThingToSyncFragment.LastPairedBy> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.LastPairedBy =
      ThingToSyncFragment.LastPairedBy(responseReader)
}
