/*
 * Bundles paging, a user filter and a sort list into one GraphQL input object; the marshaller
 * writes each field only when its Input is defined and hands nested objects and lists to their own
 * marshallers or writers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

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
      writer.writeList("sort", sort.value?.let { UserQuerySortListWriter1(it) })
    }
  }
}
