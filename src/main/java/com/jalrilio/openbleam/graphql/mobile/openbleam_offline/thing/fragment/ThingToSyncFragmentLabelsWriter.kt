/*
 * Writes a list of labels into an Apollo list writer, emitting each element as the LABEL custom
 * scalar in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment

import com.apollographql.apollo.api.internal.ResponseWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType

internal object ThingToSyncFragmentLabelsWriter :
    Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items at all, and an empty list likewise writes nothing.
    if (list != null) {
      for (item in list) {
        listItemWriter.writeCustom(CustomType.LABEL, item)
      }
    }
  }
}
