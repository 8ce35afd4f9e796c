/*
 * Stateless ResponseFieldMapper for ThingToSyncFragment.CreatedBy that delegates all work to the
 * constructor by passing the given ResponseReader through unchanged.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentCreatedByMapper : ResponseFieldMapper<ThingToSyncFragment.CreatedBy> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.CreatedBy =
      ThingToSyncFragment.CreatedBy(responseReader)
}
