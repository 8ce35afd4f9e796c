/*
 * Reads a single list element as the LABEL custom scalar, returning it as a nullable String so a
 * null element stays null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType

internal object ThingToSyncFragmentLabelsReader : Function1<ResponseReader.ListItemReader, String?> {
  override fun invoke(reader: ResponseReader.ListItemReader): String? =
      reader.readCustomType<String>(CustomType.LABEL)
}
