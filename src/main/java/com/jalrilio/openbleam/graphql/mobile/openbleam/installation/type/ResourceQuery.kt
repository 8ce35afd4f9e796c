/*
 * Serializes a resource query input (pagination, a within string, a filter and a sort list) for
 * Apollo. Only fields whose Input is defined are written, so absent fields are left out while
 * nested objects use their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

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
      // A defined but null page passes a null marshaller instead of skipping the field.
      writer.writeObject("page", page.value?.marshaller())
    }
    if (within.defined) {
      writer.writeString("within", within.value)
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // Each ResourceSort is written as a nested object, in list order.
      writer.writeList("sort", sort.value?.let { _value -> InputFieldWriter.ListWriter { _listItemWriter ->
          _value.forEach { _listItemValue ->
            _listItemWriter.writeObject(_listItemValue.marshaller())
          }
        }
      })
    }
  }
}
