/*
 * Writes each string of the held list, in order, as a CustomType.LANGUAGE scalar item;
 * UserPreferencesFilter uses it for the language_nin values.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserPreferencesFilterLanguageListWriter2(
  private val `value`: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeCustom(CustomType.LANGUAGE, it)
    }
  }
}
