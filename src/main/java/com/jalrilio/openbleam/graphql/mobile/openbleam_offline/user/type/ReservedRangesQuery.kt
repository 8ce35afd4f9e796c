/*
 * Builds the GraphQL input object for a reserved-ranges query, writing only the fields the caller
 * set. Filter and sort are lists whose elements each write themselves as nested objects through
 * their own marshaller, while pagination is written as one nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
  val filter: Input<List<ReservedRangesFilter>> = Input.absent(),
  val sort: Input<List<ReservedRangesSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // An Input that is defined but holds null still writes the "filter" key, because the let turns
    // a null value into a null ListWriter.
    if (filter.defined) {
      it.writeList("filter", filter.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // Items are written in list order, and an empty list writes an empty list rather than
            // omitting the key.
            for (item in value) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        }
      })
    }
    if (sort.defined) {
      it.writeList("sort", sort.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            for (item in value) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        }
      })
    }
    if (pagination.defined) {
      it.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
