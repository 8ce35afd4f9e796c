/*
 * Builds the input object for a resource query and writes it through Apollo's marshaller. Every
 * field defaults to absent and is written only when defined. The nested page and filter objects,
 * and each sort entry, are written by their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ResourceQuery(
  val page: Input<Pagination> = Input.absent(),
  val within: Input<String> = Input.absent(),
  val filter: Input<ResourceFilter> = Input.absent(),
  val sort: Input<List<ResourceSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (page.defined) {
      val listItem = page.value
      writer.writeObject("page", listItem?.marshaller())
    }
    if (within.defined) {
      writer.writeString("within", within.value)
    }
    if (filter.defined) {
      val listItem = filter.value
      writer.writeObject("filter", listItem?.marshaller())
    }
    if (sort.defined) {
      val listItem = sort.value
      // A defined but null sort passes null to the writer instead of a ListWriter, and entries
      // keep the order of the list.
      writer.writeList("sort", listItem?.let { InputFieldWriter.ListWriter.invoke { listItemWriter -> listItem.forEach { listItemItem -> listItemWriter.writeObject(listItemItem.marshaller()) } } })
    }
  }
}
