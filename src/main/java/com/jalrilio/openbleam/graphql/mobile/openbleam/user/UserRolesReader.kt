/*
 * Reads a single list element as a Role1, with readObject on the ListItemReader opening the nested
 * object and UserRole1Reader parsing its fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object UserRolesReader : Function1<ResponseReader.ListItemReader, AuthenticateUserMutation.Role1> {
  override fun invoke(reader: ResponseReader.ListItemReader): AuthenticateUserMutation.Role1 =
      reader.readObject<AuthenticateUserMutation.Role1> {
    UserRole1Reader(it)
  }
}
