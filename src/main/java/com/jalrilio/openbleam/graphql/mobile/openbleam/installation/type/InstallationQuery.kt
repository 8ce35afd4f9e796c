/*
 * Bundles paging, filtering and sort order for an installation query, where each nested input
 * writes itself through its own marshaller and absent parts are not sent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class InstallationQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<InstallationFilter> = Input.absent(),
  val sort: Input<List<InstallationSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (page.defined) {
      it.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      it.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // Each sort entry is written as a nested object in list order, and a list that is defined
      // but null is written as null.
      it.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeObject(it.marshaller()) } }
      })
    }
  }
}
