/*
 * Wraps extraction filters, sort entries and pagination in one GraphQL input object, writing only
 * the Inputs that are defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Requête extractions
@kotlin.Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "UNUSED_VALUE", "DEPRECATION", "USELESS_CAST", "RedundantExplicitType")
data class ExtractionsQuery(
    val filter: Input<List<ExtractionsFilter>> = Input.absent(),
    val sort: Input<List<ExtractionsSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // Each filter is serialized by its own marshaller; a defined null sends null, and an empty
      // list sends an empty list.
      writer.writeList("filter", filter.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      // Sort entries are written in list order, so the order given is the order sent.
      writer.writeList("sort", sort.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    if (pagination.defined) {
      // A defined null pagination passes null to writeObject instead of a marshaller.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
