/*
 * Function1 singleton that reads AuthenticateUserMutation.User by handing the reader to
 * User.invoke unchanged.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object UserReader : Function1<ResponseReader, AuthenticateUserMutation.User> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.User =
      AuthenticateUserMutation.User.invoke(reader)
}
