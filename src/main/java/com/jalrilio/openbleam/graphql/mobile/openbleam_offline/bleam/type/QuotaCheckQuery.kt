/*
 * Builds the optional page, filter and sort arguments of a quota check query as a GraphQL input
 * object. Each field is an Apollo Input, and only defined ones are written, so absent fields are
 * left out of the request entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<QuotaCheckFilter> = Input.absent(),
  val sort: Input<List<QuotaCheckSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // When the sort value is null, no ListWriter is built and the field is written as null.
      writer.writeList("sort", sort.value?.let { sort_value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (sort_value_item in sort_value) {
            listItemWriter.writeObject(sort_value_item.marshaller())
          }
        }
      })
    }
  }
}
