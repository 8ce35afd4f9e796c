/*
 * Wraps a list of extraction filters, a list of sorts and one pagination object into a single
 * query input. Only defined parts are written, and each part delegates to its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractionsQuery(
        val filter: Input<List<ExtractionsFilter>> = Input.absent(),
        val sort: Input<List<ExtractionsSort>> = Input.absent(),
        val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (filter.defined) {
        // Each filter in the list writes its own fields, so any AND or OR nesting it holds is
        // kept.
        writer.writeList("filter", filter.value?.run { InputFieldWriter.ListWriter { listItemWriter -> for (item in this) { listItemWriter.writeObject(item.marshaller()) } } })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.run { InputFieldWriter.ListWriter { listItemWriter -> for (item in this) { listItemWriter.writeObject(item.marshaller()) } } })
      }
      if (pagination.defined) {
        // Holding a defined null here passes null instead of an object marshaller.
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
