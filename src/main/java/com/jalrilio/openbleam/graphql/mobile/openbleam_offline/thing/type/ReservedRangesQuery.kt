/*
 * Builds the GraphQL input object for a reserved-ranges query from three optional parts: a list of
 * filters, a list of sorts and a pagination object. The marshaller writes a field only when its
 * Input is defined. An absent field is left out, while a field defined as null is written as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
  val filter: Input<List<ReservedRangesFilter>> = Input.absent(),
  val sort: Input<List<ReservedRangesSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (filter.defined) {
      val `$filter` = filter.value
      // Each filter writes itself through its own marshaller as one object per list item, in list
      // order.
      writer.writeList("filter", if (`$filter` != null) InputFieldWriter.ListWriter { listItemWriter -> `$filter`.forEach { listItemWriter.writeObject(it.marshaller()) } } else null)
    }
    if (sort.defined) {
      val `$sort` = sort.value
      writer.writeList("sort", if (`$sort` != null) InputFieldWriter.ListWriter { listItemWriter -> `$sort`.forEach { listItemWriter.writeObject(it.marshaller()) } } else null)
    }
    if (pagination.defined) {
      val `$pagination` = pagination.value
      // Pagination is nested as an object that its own marshaller writes.
      writer.writeObject("pagination", `$pagination`?.marshaller())
    }
  }
}
