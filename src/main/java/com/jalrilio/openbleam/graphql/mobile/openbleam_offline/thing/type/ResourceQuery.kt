/*
 * Serializes a resource query into GraphQL input fields. Each field is written only when its Input
 * is defined, so absent fields are left out of the request, while a field defined with null is
 * written as null. Nested page, filter and sort values delegate to their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (page.defined) {
      it.writeObject("page", page.value?.marshaller())
    }
    if (within.defined) {
      it.writeString("within", within.value)
    }
    if (filter.defined) {
      it.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // A defined null list writes null. Otherwise, each sort entry is written as an object
      // through its own marshaller, keeping list order.
      it.writeList("sort", sort.value?.let { sort ->
        InputFieldWriter.ListWriter { listItemWriter ->
          sort.forEach { listItemWriter.writeObject(it.marshaller()) }

        }
      })
    }
  }
}
