/*
 * Turns a regions query input into GraphQL variables through Apollo's InputFieldWriter. Each of
 * filter, sort and pagination is written only when its Input is defined, so absent fields are left
 * out of the request. Nested objects are written by calling each object's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
  val filter: Input<List<RegionsFilter>> = Input.absent(),
  val sort: Input<List<RegionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (filter.defined) {
        // A defined Input holding null makes the let return null, so the key is sent as an
        // explicit null instead of an empty list; otherwise items are written in list order.
        writer.writeList("filter", filter.value?.let { filter ->
          InputFieldWriter.ListWriter { listItemWriter ->
            filter.forEach { it: RegionsFilter ->
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { sort ->
          InputFieldWriter.ListWriter { listItemWriter ->
            sort.forEach { it: RegionsSort ->
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (pagination.defined) {
        // The pagination object writes its own fields through its own marshaller.
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
