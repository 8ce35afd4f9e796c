/*
 * Apollo field mapper for AuthenticateUserMutation.Privileges1, where map forwards the reader to
 * Privileges1.invoke and returns whatever it builds.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Privileges1Mapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any = AuthenticateUserMutation.Privileges1.invoke(responseReader)
}
