/*
 * Adapts the nested NameAttribute.Fragments type to Apollo's ResponseFieldMapper interface by
 * passing the given reader straight to its constructor, keeping no state.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentNameAttributeFragmentsMapper :
    ResponseFieldMapper<ThingToSyncFragment.NameAttribute.Fragments> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.NameAttribute.Fragments =
      ThingToSyncFragment.NameAttribute.Fragments(responseReader)
}
