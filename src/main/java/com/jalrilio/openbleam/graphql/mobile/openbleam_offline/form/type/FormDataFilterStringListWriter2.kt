/*
 * Writes every string in the list, in order, as one item of a GraphQL list input; an empty list
 * writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class FormDataFilterStringListWriter2(private val `value`: List<String>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    `value`.forEach { item ->
      listItemWriter.writeString(item)
    }
  }
}
