/*
 * Function1 that parses AuthenticateUserMutation.Privileges1 from a reader by calling
 * Privileges1.invoke, usable wherever a reader-to-object function is required.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object Role1PrivilegesReader : Function1<ResponseReader, AuthenticateUserMutation.Privileges1> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.Privileges1 =
      AuthenticateUserMutation.Privileges1.invoke(reader)
}
