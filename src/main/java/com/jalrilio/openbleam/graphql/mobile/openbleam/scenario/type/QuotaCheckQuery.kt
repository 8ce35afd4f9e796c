/*
 * Bundles optional paging, filtering and sorting into one GraphQL input object, handing nested
 * objects to the marshallers of Pagination, QuotaCheckFilter and each QuotaCheckSort; absent
 * fields are skipped.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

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
    if (this@QuotaCheckQuery.page.defined) {
      // A page that was set to null passes a null marshaller to the writer instead of omitting the
      // field.
      writer.writeObject("page", this@QuotaCheckQuery.page.value?.marshaller())
    }
    if (this@QuotaCheckQuery.filter.defined) {
      writer.writeObject("filter", this@QuotaCheckQuery.filter.value?.marshaller())
    }
    if (this@QuotaCheckQuery.sort.defined) {
      // A null sort likewise hands the writer a null ListWriter, while an empty list gives an
      // empty list.
      writer.writeList("sort", this@QuotaCheckQuery.sort.value?.let { sort ->
        InputFieldWriter.ListWriter { listItemWriter ->
          sort.forEach { sort ->
            listItemWriter.writeObject(sort.marshaller())
          }
        }
      })
    }
  }
}
