/*
 * Lets Apollo parse an Auth object by passing the ResponseReader unchanged to
 * AuthenticateUserMutation.Auth.invoke and returning it as Any.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AuthMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any = AuthenticateUserMutation.Auth.invoke(responseReader)
}
