/*
 * Builds the input for a reserved-ubcodes query from an optional sort and optional pagination. The
 * sort is written as its enum's raw string, and the pagination through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedUbcodesQuery(
  val sort: Input<ReservedUbcodesSort> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (sort.defined) {
      val `$sort` = sort.value
      // Here sort is a single enum value sent as a string, not a list of objects as in the ranges
      // query.
      writer.writeString("sort", `$sort`?.rawValue)
    }
    if (pagination.defined) {
      val `$pagination` = pagination.value
      writer.writeObject("pagination", `$pagination`?.marshaller())
    }
  }
}
