/*
 * Serializes the GraphQL input for listing extractions, combining filters, sort orders and
 * pagination. Each field is written only when its Input is defined, so absent inputs are omitted
 * from the request, while nested items are written through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Input options to get a list of extractions.
 *
 * @property filter Filter input.
 * @property pagination Pagination input.
 * @property sort Sort input.
 */
public data class ExtractionsQuery(
  public val filter: Input<List<ExtractionsFilter>> = Input.absent(),
  public val sort: Input<List<ExtractionsSort>> = Input.absent(),
  public val pagination: Input<Pagination> = Input.absent()
) : InputType {
  public override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // A defined input holding null writes an explicit null list, since the let block is skipped;
      // otherwise each filter is written as a nested object.
      writer.writeList("filter", filter.value?.let { inList -> InputFieldWriter.ListWriter { listItemWriter -> inList.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { inList -> InputFieldWriter.ListWriter { listItemWriter -> inList.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (pagination.defined) {
      // A defined null pagination is sent as an explicit null object.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
