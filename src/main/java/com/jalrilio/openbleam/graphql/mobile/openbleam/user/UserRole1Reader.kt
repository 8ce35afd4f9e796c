/*
 * Parses one AuthenticateUserMutation.Role1 object from a ResponseReader, and UserRolesReader
 * calls it inside readObject for a list element.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object UserRole1Reader : Function1<ResponseReader, AuthenticateUserMutation.Role1> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.Role1 =
      AuthenticateUserMutation.Role1.invoke(reader)
}
