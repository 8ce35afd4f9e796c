/*
 * Writes a list of strings as GraphQL list items in list order, sending each one through the
 * LANGUAGE custom scalar adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class LanguageListWriter2(
    private val value: kotlin.collections.List<kotlin.String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    this.value.forEach {listItemWriter.writeCustom(CustomType.LANGUAGE, it)}
  }
}
