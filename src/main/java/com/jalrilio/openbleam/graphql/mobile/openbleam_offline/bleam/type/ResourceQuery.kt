/*
 * Serializes a resource query input (pagination, a `within` string, a filter and a list of sorts)
 * into GraphQL variables through Apollo's InputFieldMarshaller. Each field defaults to absent and
 * is written only when its Input is defined, so absent fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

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
      // A defined but null sort list passes null instead of a ListWriter. Otherwise each
      // ResourceSort is written in list order through its own marshaller.
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
  }
}
