/*
 * Assembles the regions query input from optional filter, sort and pagination parts; each part is
 * written only when defined, and list items are written by their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
  val filter: Input<List<RegionsFilter>?> = Input.absent(),
  val sort: Input<List<RegionsSort>?> = Input.absent(),
  val pagination: Input<Pagination?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // A defined but null list makes let yield null, so the field is sent as an explicit null.
      writer.writeList("filter", filter.value?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (pagination.defined) {
      // A defined null pagination likewise writes null.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
