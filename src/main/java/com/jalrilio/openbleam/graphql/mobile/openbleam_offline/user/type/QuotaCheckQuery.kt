/*
 * Bundles optional paging, filtering and sorting into one GraphQL input; the marshaller writes
 * each supplied part through that part's own marshaller and leaves absent parts out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<QuotaCheckFilter> = Input.absent(),
  val sort: Input<List<QuotaCheckSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (page.defined) {
      it.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      it.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // A defined but null sort writes a null list; otherwise each sort entry is written as a
      // nested object, in list order.
      it.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { input -> listItemWriter.writeObject(input.marshaller()) }
        }
      })
    }
  }
}
