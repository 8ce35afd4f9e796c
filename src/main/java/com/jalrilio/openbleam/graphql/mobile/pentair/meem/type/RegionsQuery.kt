/*
 * Builds the arguments of a regions query as a GraphQL input object: a list of filters, a list of
 * sort options and pagination. marshal writes them in that order and skips any field whose Input
 * is absent.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
  val filter: Input<List<RegionsFilter>> = Input.absent(),
  val sort: Input<List<RegionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (filter.defined) {
        // Each filter is written through its own marshaller, in list order. A defined null list
        // passes null instead of a ListWriter, so null is written.
        writer.writeList("filter", filter.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
      if (sort.defined) {
        // Sort options are written the same way as filters, each through its own marshaller.
        writer.writeList("sort", sort.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
      // This object is named pagination here, while QuotaCheckQuery names the same Pagination type
      // page.
      if (pagination.defined) {
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
