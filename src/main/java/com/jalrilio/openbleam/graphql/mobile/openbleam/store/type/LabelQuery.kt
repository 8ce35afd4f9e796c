/*
 * Holds an optional sort direction and an optional label filter list as GraphQL input, writing
 * each only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery(
  val sort: Input<SortDirection> =  Input.absent(),
  val filter: Input<List<String>> =  Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (filter.defined) {
      // A defined filter holding null writes a null list; otherwise each string is written as a
      // LABEL custom scalar, in list order.
      writer.writeList("filter", filter.value?.let { value ->
      InputFieldWriter.ListWriter { listItemWriter ->
        for (item in value) {
          listItemWriter.writeCustom(CustomType.LABEL, item)
        }
      }
      })
    }
  }
}
