/*
 * Builds the paging, filtering and sorting arguments of a quota-check query as a GraphQL input
 * object. Each field is an Apollo Input that defaults to absent. marshal writes only the fields
 * that are defined, so a caller sets just the arguments it needs.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<QuotaCheckFilter> = Input.absent(),
  val sort: Input<List<QuotaCheckSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The defined check separates an absent field, which is left out, from one set to null,
      // which is written as null.
      if (page.defined) {
        writer.writeObject("page", page.value?.marshaller())
      }
      if (filter.defined) {
        writer.writeObject("filter", filter.value?.marshaller())
      }
      if (sort.defined) {
        // Each sort entry is written through its own marshaller, in list order. A defined null
        // list passes null instead of a ListWriter.
        writer.writeList("sort", sort.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
    }
  }
}
