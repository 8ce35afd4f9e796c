/*
 * Apollo field mapper that creates AuthenticateUserMutation.Privileges by passing the reader to
 * Privileges.invoke, with no extra logic.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PrivilegesMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any = AuthenticateUserMutation.Privileges.invoke(responseReader)
}
