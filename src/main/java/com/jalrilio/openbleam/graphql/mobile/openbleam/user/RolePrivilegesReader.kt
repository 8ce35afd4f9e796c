/*
 * Parses AuthenticateUserMutation.Privileges as a Function1 over ResponseReader, and because it
 * only forwards to Privileges.invoke, any parsing rules live there.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object RolePrivilegesReader : Function1<ResponseReader, AuthenticateUserMutation.Privileges> {
  override fun invoke(reader: ResponseReader): AuthenticateUserMutation.Privileges =
      AuthenticateUserMutation.Privileges.invoke(reader)
}
