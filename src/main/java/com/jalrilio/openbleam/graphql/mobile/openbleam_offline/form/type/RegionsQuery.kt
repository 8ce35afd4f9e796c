/*
 * Builds the regions query input from optional filter and sort lists plus pagination. Each part is
 * written only when its Input is defined, and every list element and the pagination object is
 * handed to its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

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
      // A defined Input holding null passes null with no ListWriter built, while an absent Input
      // skips the key, so the server sees an omitted field rather than a null one.
      writer.writeList("filter", filter.value?.let { list_ ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list_.forEach { value_ ->
            listItemWriter.writeObject(value_.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list_ ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list_.forEach { value_ ->
            listItemWriter.writeObject(value_.marshaller())
          }
        }
      })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
