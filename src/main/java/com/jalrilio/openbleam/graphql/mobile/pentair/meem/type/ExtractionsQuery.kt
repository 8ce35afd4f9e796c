/*
 * Holds the inputs of an extractions query (the filter list, the sort list and pagination) as a
 * GraphQL input object. marshaller writes only the defined ones, and each filter, sort entry and
 * pagination value is written by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractionsQuery(
  val filter: Input<List<ExtractionsFilter>?> = Input.absent(),
  val sort: Input<List<ExtractionsSort>?> = Input.absent(),
  val pagination: Input<Pagination?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            if (filter.defined) {
        writer.writeList("filter", filter.value?.let {
         list -> InputFieldWriter.ListWriter { listItemWriter ->
         list.forEach { listItem ->listItemWriter.writeObject(listItem.marshaller()) } } })}
             if (sort.defined) {
        writer.writeList("sort", sort.value?.let {
         list -> InputFieldWriter.ListWriter { listItemWriter ->
         list.forEach { listItem ->listItemWriter.writeObject(listItem.marshaller()) } } })}
             if (pagination.defined) {
       // A defined but null pagination passes null to writeObject, while an absent one writes
       // nothing.
       writer.writeObject("pagination", pagination.value?.marshaller())}
      
  }
}
