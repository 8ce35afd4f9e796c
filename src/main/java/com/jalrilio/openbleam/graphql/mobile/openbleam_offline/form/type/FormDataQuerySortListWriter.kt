/*
 * Writes every FormDataSort in the list, in order, as a nested input object through its own
 * marshaller. FormDataQuery passes its sort list here, and an empty list writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class FormDataQuerySortListWriter(private val `value`: List<FormDataSort>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    `value`.forEach { item ->
      listItemWriter.writeObject(item.marshaller())
    }
  }
}
