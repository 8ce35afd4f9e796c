/*
 * Serializes an optional sort value and pagination object into a GraphQL input object, writing
 * each only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedUbcodesQuery(
  val sort: Input<ReservedUbcodesSort> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      val value = sort.value
      // Here sort is a single enum sent as its rawValue string, not a list of objects.
      writer.writeString("sort", value?.rawValue)
    }
    if (pagination.defined) {
      val value = pagination.value
      writer.writeObject("pagination", value?.marshaller())
    }
  }
}
