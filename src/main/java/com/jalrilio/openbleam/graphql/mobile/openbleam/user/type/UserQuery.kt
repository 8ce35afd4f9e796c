/*
 * Turns a user query input (paging, filter and a sort list) into GraphQL variables by handing each
 * part to its own marshaller. Only fields whose Input is defined are written, and absent ones
 * leave their key out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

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
      // Each sort entry is marshalled as one object in the list, keeping the caller's order. A
      // defined but null list passes null to the writer.
      writer.writeList("sort", sort.value?.map { it.marshaller() }?.let { objects ->
      InputFieldWriter.ListWriter { listItemWriter ->
        objects.forEach {
          listItemWriter.writeObject(it)
        }
      }
    })
    }
  }
}
