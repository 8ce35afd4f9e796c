/*
 * Builds a GraphQL user query input from pagination, a filter and a sort list, writing only the
 * defined fields and handing each nested value to its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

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
      // A defined null page writes an explicit null object instead of being skipped.
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // Sort entries keep their list order, and each is written by its own marshaller.
      writer.writeList("sort", if (sort.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        sort.value!!.forEach { listItemWriter.writeObject(it.marshaller()) }
      } else null)
    }
  }
}
