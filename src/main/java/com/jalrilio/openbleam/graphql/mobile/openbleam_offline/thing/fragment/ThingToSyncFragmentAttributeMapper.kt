/*
 * Lets Apollo build a ThingToSyncFragment.Attribute by handing the current ResponseReader directly
 * to that type's constructor; the mapper itself keeps no state.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentAttributeMapper : ResponseFieldMapper<ThingToSyncFragment.Attribute> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.Attribute =
      ThingToSyncFragment.Attribute(responseReader)
}
