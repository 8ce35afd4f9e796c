/*
 * Models a user query as a GraphQL input object with an optional page, filter and sort list, and
 * writes only the fields marked defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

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
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // A sort list that is defined but null passes null instead of a ListWriter; otherwise each
      // UserSort entry is nested in list order.
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
  }
}
