/*
 * Combines the filter, sort and pagination parts of an extractions search into one GraphQL input
 * object, writing each part only when its Input is defined. Filters and sorts are lists whose
 * items write themselves through their own marshallers, and pagination is a single nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * An input object to specify search rules (filters, sorting and pagination) of the [extractions] query
 */
data class ExtractionsQuery(
    val filter: Input<List<ExtractionsFilter>> = Input.absent(),
    val sort: Input<List<ExtractionsSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Each filter item is an ExtractionsFilter, which may in turn nest AND and OR filters.
      if (filter.defined) {
        writer.writeList("filter", filter.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItem ->
              listItemWriter.writeObject(listItem.marshaller())
            }
          }
        })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItem ->
              listItemWriter.writeObject(listItem.marshaller())
            }
          }
        })
      }
      // When pagination is defined but null, the safe call makes marshaller() null, so writeObject
      // receives null for this field.
      if (pagination.defined) {
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
