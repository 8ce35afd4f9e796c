/*
 * Apollo input object for a regions query, with optional lists of filters and sorts plus
 * pagination; each element or nested object is serialized by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
  val filter: Input<List<RegionsFilter>> = Input.absent(),
  val sort: Input<List<RegionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // An empty list writes an empty array; a defined null list passes null to writeList instead
      // of a ListWriter.
      writer.writeList("filter", filter.value?.let { value ->
        InputFieldWriter.ListWriter { writer ->
          value.forEach { it ->
            writer.writeObject(it.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { writer ->
          value.forEach { it ->
            writer.writeObject(it.marshaller())
          }
        }
      })
    }
    // Pagination follows filter and sort here, whereas QuotaCheckQuery writes page first.
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
