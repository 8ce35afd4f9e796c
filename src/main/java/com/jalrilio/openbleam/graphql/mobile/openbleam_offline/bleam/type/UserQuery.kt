/*
 * Assembles a user query input from page, filter and sort, handing each nested value to its own
 * marshaller; only defined fields are written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class UserQuery(
  val page: Input<Pagination?> = Input.absent(),
  val filter: Input<UserFilter?> = Input.absent(),
  val sort: Input<List<UserSort>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // Sort entries are non-null, so each item's marshaller is called directly, in list order.
      writer.writeList("sort", sort.value?.let { InputFieldWriter.ListWriter { listItemWriter -> for (item in it) { listItemWriter.writeObject(item.marshaller()) }} })
    }
  }
}
