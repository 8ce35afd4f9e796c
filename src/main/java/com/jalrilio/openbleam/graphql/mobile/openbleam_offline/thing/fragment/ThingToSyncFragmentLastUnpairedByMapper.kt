/*
 * Stateless ResponseFieldMapper for ThingToSyncFragment.LastUnpairedBy that hands the supplied
 * ResponseReader unchanged to that type's constructor and returns the result.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentLastUnpairedByMapper :
    ResponseFieldMapper<ThingToSyncFragment.LastUnpairedBy> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.LastUnpairedBy =
      ThingToSyncFragment.LastUnpairedBy(responseReader)
}
