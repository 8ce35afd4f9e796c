/*
 * Stateless ResponseFieldMapper that turns a ResponseReader into a
 * ThingToSyncFragment.NameAttribute by handing the reader unchanged to that type's constructor.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentNameAttributeMapper :
    ResponseFieldMapper<ThingToSyncFragment.NameAttribute> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.NameAttribute =
      ThingToSyncFragment.NameAttribute(responseReader)
}
