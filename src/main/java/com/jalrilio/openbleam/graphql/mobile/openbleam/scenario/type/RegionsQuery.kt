/*
 * Bundles a filter list, a sort list and pagination into one regions query input, and serializes
 * each part by handing it to the nested type's own marshaller. A field is written only when its
 * Input is defined, so an instance built with defaults writes no fields; output order is filter,
 * sort, pagination.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
  val filter: Input<List<RegionsFilter>> = Input.absent(),
  val sort: Input<List<RegionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      @Suppress("UNCHECKED_CAST")
      override fun marshal(writer: InputFieldWriter) {
        if (this@RegionsQuery.filter.defined) {
          // A defined null list gives a null ListWriter, so filter is sent as an explicit null
          // rather than an empty list.
          writer.writeList("filter", this@RegionsQuery.filter.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                // Each RegionsFilter is written as a nested object in list order.
                list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
              }
            }
          })
        }
        if (this@RegionsQuery.sort.defined) {
          writer.writeList("sort", this@RegionsQuery.sort.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
              }
            }
          })
        }
        if (this@RegionsQuery.pagination.defined) {
          // A defined null pagination passes a null marshaller, writing pagination as null.
          writer.writeObject("pagination", this@RegionsQuery.pagination.value?.marshaller())
        }
      }
    }
  }
}
