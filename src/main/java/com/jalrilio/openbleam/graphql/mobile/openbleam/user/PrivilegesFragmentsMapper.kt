/*
 * Wraps AuthenticateUserMutation.Privileges.Fragments parsing in a ResponseFieldMapper, so the
 * fragments holder is built by its own invoke from the reader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PrivilegesFragmentsMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any =
      AuthenticateUserMutation.Privileges.Fragments.invoke(responseReader)
}
