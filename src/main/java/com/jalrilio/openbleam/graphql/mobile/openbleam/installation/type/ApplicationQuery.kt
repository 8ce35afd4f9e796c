/*
 * Builds the GraphQL input for an application query. Each of page, filter and sort is written only
 * when defined, so an absent one is left out entirely. Defined ones delegate to their own type's
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ApplicationQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<ApplicationFilter> = Input.absent(),
  val sort: Input<List<ApplicationSort>> = Input.absent()
): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // A defined but null sort passes null here instead of a list writer. Otherwise each
      // ApplicationSort becomes one list item, kept in the given order.
      writer.writeList("sort", sort.value?.let { sort ->
        InputFieldWriter.ListWriter { listItemWriter ->
          sort.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
  }
}
