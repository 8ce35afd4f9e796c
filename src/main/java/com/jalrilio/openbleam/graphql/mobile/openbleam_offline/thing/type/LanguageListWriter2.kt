/*
 * Works the same as LanguageListWriter1: each nullable string is written in list order as a
 * LANGUAGE custom scalar item.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class LanguageListWriter2(private val `value`: List<String?>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (item in `value`) {
      listItemWriter.writeCustom(CustomType.LANGUAGE, item)
    }
  }
}
