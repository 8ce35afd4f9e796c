/*
 * Bundles the filter, sort and pagination inputs of an extractions query and writes them as
 * GraphQL input fields. As in ExtractionsFilter, each field is written only when its Input is
 * defined. List items and the pagination object each delegate to their own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractionsQuery (
    val filter: Input<List<ExtractionsFilter>> = Input.absent(),
    val sort: Input<List<ExtractionsSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (filter.defined) {
        // The filter list is written as is, with no combining step; a defined null list passes
        // null to writeList.
        writer.writeList("filter", filter.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in list) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in list) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      if (pagination.defined) {
        // A defined null pagination makes the safe call pass a null marshaller to writeObject.
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
