/*
 * Top-level ResponseFieldMapper that builds a whole ThingToSyncFragment by passing the given
 * ResponseReader to its constructor.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentMapper : ResponseFieldMapper<ThingToSyncFragment> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment =
      ThingToSyncFragment(responseReader)
}
