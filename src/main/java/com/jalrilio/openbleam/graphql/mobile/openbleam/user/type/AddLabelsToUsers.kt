/*
 * Carries labels plus an optional user filter as GraphQL input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddLabelsToUsers(
  val filter: Input<UserFilter> = Input.absent(),
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if(filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    // Labels are written as LABEL custom scalars in list order.
    writer.writeList("labels") { listItemWriter ->
      for ( item in this@AddLabelsToUsers.labels) {
        listItemWriter.writeCustom(CustomType.LABEL, item)
      }
    }
  }
}
