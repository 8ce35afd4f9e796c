/*
 * GraphQL input object that selects users with a filter instead of a single id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeleteUsers(
    val filter: UserFilter
) : InputType {
  /**
   * Nests the filter's own marshaller, so its fields are written as an object under the "filter"
   * key.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeObject("filter", filter.marshaller())
  }
}
