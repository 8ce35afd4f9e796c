/*
 * Describes a label search made of an optional sort direction and an optional list of labels to
 * match; the marshaller writes each of them only when it was set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Keywords search
 */
data class LabelQuery(
    val sort: Input<SortDirection> = Input.absent(),
    /**
     * Labels to search for
     */
    val filter: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (sort.defined) {
        writer.writeString("sort", sort.value?.rawValue)
      }
      if (filter.defined) {
        val plainValue = filter.value
        // A defined but null list is written as null rather than as an empty list; otherwise a
        // ListWriter supplies the items when the writer calls it.
        writer.writeList("filter", if (plainValue != null) object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // Each label is sent as the LABEL custom type, in list order, and an empty list writes
            // a list with no items.
            plainValue.forEach { item ->
              listItemWriter.writeCustom(CustomType.LABEL, item)
            }
          }
        } else null)
      }
    }
  }
}
