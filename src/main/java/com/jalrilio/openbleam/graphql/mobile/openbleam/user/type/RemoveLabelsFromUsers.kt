/*
 * Marshals a GraphQL input that removes labels from users, optionally narrowed by a filter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RemoveLabelsFromUsers(
    val filter: Input<UserFilter> = Input.absent(),
    val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // An absent filter leaves out the key entirely; a defined but null filter still writes the
    // key, with null.
    if (filter.defined) {
      it.writeObject("filter", filter.value?.marshaller())
    }
    it.writeList("labels") { listItemWriter ->
      labels.forEach {
        listItemWriter.writeCustom(CustomType.LABEL, it)
      }
    }
  }
}
