/*
 * Adapts AuthenticateUserMutation.AdditionalProperties parsing to Apollo's ResponseFieldMapper by
 * handing the reader straight to its invoke and returning the result.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AdditionalPropertiesMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any =
      AuthenticateUserMutation.AdditionalProperties.invoke(responseReader)
}
