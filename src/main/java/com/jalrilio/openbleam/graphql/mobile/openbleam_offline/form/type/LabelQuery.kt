/*
 * Holds a label query input with an optional sort direction and filter list, each written only
 * when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery        (
  val sort: Input<SortDirection> = Input.absent(),
  val filter: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (sort.defined) {
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (filter.defined) {
      // Each filter entry goes through the custom scalar adapter for CustomType.LABEL, and a
      // defined null list writes a null list, not an empty one.
      writer.writeList("filter", filter.value?.let { values -> InputFieldWriter.ListWriter { listItemWriter -> values.forEach { listItemWriter.writeCustom(CustomType.LABEL, it) } } })
    }
  }
}
