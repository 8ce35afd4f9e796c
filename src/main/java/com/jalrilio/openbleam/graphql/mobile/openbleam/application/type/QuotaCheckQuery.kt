/*
 * Serializes the quota check query input, which combines a Pagination, a filter and a sort list,
 * each nested through its own marshaller. Only fields marked defined are written, and absent ones
 * are left out entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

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
      // A defined page whose value is null passes a null marshaller here rather than skipping the
      // field.
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // A null sort value is written as a null list
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
  }
}
