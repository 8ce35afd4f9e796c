/*
 * Writes every FormDataFilter in the list, in order, as a nested input object through that
 * filter's own marshaller; an empty list writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class FormDataFilterListWriter2(private val `value`: List<FormDataFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    `value`.forEach { item ->
      listItemWriter.writeObject(item.marshaller())
    }
  }
}
