/*
 * Builds AuthenticateUserMutation.Privileges1.Fragments from the reader for Apollo, delegating
 * entirely to its invoke and returning the value typed as Any.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Privileges1FragmentsMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any =
      AuthenticateUserMutation.Privileges1.Fragments.invoke(responseReader)
}
