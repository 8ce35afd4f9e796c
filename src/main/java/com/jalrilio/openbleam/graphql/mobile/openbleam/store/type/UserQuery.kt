/*
 * Builds the input for a users query from optional paging, filter and sort parts. It writes only
 * the parts whose Input is defined, each through its own marshaller or list writer.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * `Users` query input type
 */
data class UserQuery(
    val page: Input<Pagination> = Input.absent(),
    val filter: Input<UserFilter> = Input.absent(),
    val sort: Input<List<com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.UserSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // If the sort list is null, writeList receives null; otherwise UserSortListWriter writes
      // each entry in order.
      writer.writeList("sort", sort.value?.let { UserSortListWriter(it) })
    }
  }
}
