/*
 * Builds an optional GraphQL query input for applications from pagination, a filter and sort
 * orders, each nested object supplying its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ApplicationQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<ApplicationFilter> = Input.absent(),
  val sort: Input<List<ApplicationSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (item in value) {
            // Sort entries keep their list order.
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
  }
}
