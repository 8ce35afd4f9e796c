/*
 * Marshals the paging, filter and sort arguments of a user query. Each field is written only when
 * its Input is defined. Nested values are written through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class UserQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<UserFilter> = Input.absent(),
  val sort: Input<List<UserSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      // When page is defined with a null value, the safe call yields a null marshaller and the
      // field is written as null.
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // Sort entries are written in the list's own order.
      writer.writeList("sort", sort.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
  }
}
