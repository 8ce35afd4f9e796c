/*
 * Mapper that parses the User Fragments part of the mutation response by passing the reader to
 * AuthenticateUserMutation.User.Fragments.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UserFragmentsMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): AuthenticateUserMutation.User.Fragments {
    return AuthenticateUserMutation.User.Fragments.invoke(responseReader)
  }
}
