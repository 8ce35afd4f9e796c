/*
 * Turns label sort and filter options into GraphQL input fields. Each field is written only when
 * its Input is defined, so a caller sends just the options it set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LabelQuery(
  val sort: Input<SortDirection> = Input.absent(),
  val filter: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (sort.defined) {
        // The enum goes out as its rawValue string; a sort that is defined but null passes null to
        // the writer.
        writer.writeString("sort", sort.value?.rawValue)
      }
      if (filter.defined) {
        // A null filter list gives a null ListWriter; otherwise each string is written as a LABEL
        // custom scalar in list order.
        writer.writeList("filter", filter.value?.let { filter ->
          InputFieldWriter.ListWriter { listItemWriter ->
            filter.forEach { filterItem ->
              listItemWriter.writeCustom(com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.CustomType.LABEL,
                  filterItem)
            }
          }
        })
      }
    }
  }
}
