/*
 * Apollo input object for a quota check: optional page, filter and sort arguments, each writing
 * its own marshaller output into one object when the query variables are serialized.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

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
      // A non-null list becomes a ListWriter that writes each sort entry in order as a nested
      // object.
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { writer ->
          value.forEach { it ->
            writer.writeObject(it.marshaller())
          }
        }
      })
    }
  }
}
