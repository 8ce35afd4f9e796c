/*
 * Gathers the filters, sort order and pagination of an extractions request into one input object.
 * Its marshaller writes each defined part in turn and hands every element to that element's own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractionsQuery(
  val filter: Input<List<ExtractionsFilter>> = Input.absent(),
  val sort: Input<List<ExtractionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (filter.defined) {
        // Each ExtractionsFilter in the list is written as a separate object. A defined list that
        // is null is sent as null.
        writer.writeList("filter", filter.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue ->
              listItemWriter.writeObject(listItemValue.marshaller())
            }
          }
        })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue ->
              listItemWriter.writeObject(listItemValue.marshaller())
            }
          }
        })
      }
      if (pagination.defined) {
        // A defined but null pagination passes a null marshaller, so the field is written as null
        // instead of being omitted.
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }

}
