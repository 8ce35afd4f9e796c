/*
 * Adapts the nested Attribute.Fragments type to Apollo's ResponseFieldMapper interface by passing
 * the given reader straight to its constructor, with no state of its own.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentAttributeFragmentsMapper :
    ResponseFieldMapper<ThingToSyncFragment.Attribute.Fragments> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.Attribute.Fragments =
      ThingToSyncFragment.Attribute.Fragments(responseReader)
}
