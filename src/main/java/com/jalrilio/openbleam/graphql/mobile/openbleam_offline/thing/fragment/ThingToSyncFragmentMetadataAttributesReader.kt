/*
 * Reads each element of an attributes list as a nested object, building a
 * ThingToSyncFragment.Attribute from the reader scoped to that object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ThingToSyncFragmentMetadataAttributesReader :
    Function1<ResponseReader.ListItemReader, ThingToSyncFragment.Attribute> {
  override fun invoke(reader: ResponseReader.ListItemReader): ThingToSyncFragment.Attribute =
      reader.readObject<ThingToSyncFragment.Attribute> { ThingToSyncFragment.Attribute(it) }
}
