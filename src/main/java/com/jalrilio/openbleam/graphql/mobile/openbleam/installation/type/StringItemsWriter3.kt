/*
 * Emits the wrapped strings in list order as plain string items of a GraphQL list input; an empty
 * list emits none.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringItemsWriter3(private val value: List<String>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (element in value) {
      listItemWriter.writeString(element)
    }
  }
}
