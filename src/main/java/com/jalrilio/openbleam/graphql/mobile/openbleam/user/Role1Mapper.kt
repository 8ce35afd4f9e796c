/*
 * Produces AuthenticateUserMutation.Role1 from a ResponseReader for Apollo by delegating to
 * Role1.invoke and returning its result as Any.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Role1Mapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any = AuthenticateUserMutation.Role1.invoke(responseReader)
}
