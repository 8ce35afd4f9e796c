/*
 * Turns an Apollo response reader into the mutation's Data result by handing all parsing to
 * AuthenticateUserMutation.Data.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AuthenticateUserMutationResponseMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): AuthenticateUserMutation.Data {
      return AuthenticateUserMutation.Data.invoke(responseReader)
  }
}
