/*
 * Lets Apollo build AuthenticateUserMutation.User from a reader, where map calls User.invoke and
 * returns its result widened to Any.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UserMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any = AuthenticateUserMutation.User.invoke(responseReader)
}
