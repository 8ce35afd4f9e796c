/*
 * Internal singleton function object that turns a ResponseReader into
 * AuthenticateUserMutation.AuthenticateUser by delegating to its invoke, with no logic of its own.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object AuthenticateUserReader : Function1<ResponseReader, AuthenticateUserMutation.AuthenticateUser> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.AuthenticateUser =
      AuthenticateUserMutation.AuthenticateUser.invoke(reader)
}
