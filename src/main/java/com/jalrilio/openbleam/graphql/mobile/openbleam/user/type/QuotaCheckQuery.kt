/*
 * Combines optional paging, filtering and sorting into one GraphQL query input, nesting each
 * part's marshaller so the whole tree is written in a single pass.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
  val page: Input<Pagination?> = Input.absent(),
  val filter: Input<QuotaCheckFilter?> = Input.absent(),
  val sort: Input<List<QuotaCheckSort>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // The let yields null for a null list, so the key is written as null; otherwise each sort
      // entry is written in order.
      writer.writeList("sort", sort.value?.let {
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            it.forEach {
              listItemWriter.writeObject(it.marshaller())
            }
          }
        }
      })
    }
  }
}
