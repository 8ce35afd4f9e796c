/*
 * Wraps the building of AuthenticateUserMutation.AuthenticateUser from the given reader in a
 * ResponseFieldMapper, returning the built object with its type widened to Any.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AuthenticateUserMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any =
      AuthenticateUserMutation.AuthenticateUser.invoke(responseReader)
}
