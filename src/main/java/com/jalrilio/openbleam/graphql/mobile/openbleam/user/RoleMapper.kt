/*
 * Field mapper for AuthenticateUserMutation.Role that forwards the ResponseReader to Role.invoke
 * and returns the built object typed as Any.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RoleMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any = AuthenticateUserMutation.Role.invoke(responseReader)
}
