/*
 * Builds the GraphQL input object for a resource query and hands it to Apollo's field writer,
 * sending only the fields whose Input was set. Pagination, filter and each sort entry are nested
 * objects that their own marshallers write.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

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
  /**
   * Whether a field is sent depends on defined, not on its value: Input.absent() leaves the key
   * out, while a defined Input holding null still passes null to the writer.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (within.defined) {
      writer.writeString("within", within.value)
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // Each sort entry is written as a list item by its own marshaller, in the caller's list
      // order; a defined null list passes null instead of a ListWriter.
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
          }
        }
      })
    }
  }
}
