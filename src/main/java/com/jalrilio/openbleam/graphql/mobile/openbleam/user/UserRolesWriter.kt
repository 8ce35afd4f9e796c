/*
 * Writes each Role1 in the list as one list object, using that role's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseWriter

private object UserRolesWriter : (List<AuthenticateUserMutation.Role1>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(value: List<AuthenticateUserMutation.Role1>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list is skipped, so no items are written.
    value?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
