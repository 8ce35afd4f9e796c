/*
 * Adapts the nested Image.Fragments type to Apollo's ResponseFieldMapper interface, handing the
 * supplied reader directly to its constructor and keeping no state between calls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ThingToSyncFragmentImageFragmentsMapper :
    ResponseFieldMapper<ThingToSyncFragment.Image.Fragments> {
  override fun map(responseReader: ResponseReader): ThingToSyncFragment.Image.Fragments =
      ThingToSyncFragment.Image.Fragments(responseReader)
}
