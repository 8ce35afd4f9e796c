/*
 * Exposes AuthenticateUserMutation.Auth parsing as a function value, so callers can pass it
 * wherever a Function1 is expected.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object AuthReader : Function1<ResponseReader, AuthenticateUserMutation.Auth> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.Auth =
      AuthenticateUserMutation.Auth.invoke(reader)
}
