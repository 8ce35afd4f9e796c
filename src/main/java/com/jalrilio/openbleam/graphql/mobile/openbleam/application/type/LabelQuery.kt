/*
 * Serializes a label query into a GraphQL input object; sort and filter are written only when
 * their Input is defined, so unset fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery(
  val sort: Input<SortDirection> = Input.absent(),
  val filter: Input<List<String>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (filter.defined) {
      // A filter that is defined but null passes null to writeList; otherwise each string is
      // written as a LABEL custom scalar, in list order.
      writer.writeList("filter", filter.value?.let { filterValue ->
        InputFieldWriter.ListWriter { listItemWriter ->
          filterValue.forEach { filterItem ->
            listItemWriter.writeCustom(CustomType.LABEL, filterItem)
          }
        }
      })
    }
  }
}
