/*
 * Maps a response reader to MeQuery.Privileges and returns the result of Privileges.invoke called
 * on the same reader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryPrivilegesMapper : ResponseFieldMapper<MeQuery.Privileges> {
  override fun map(responseReader: ResponseReader) = MeQuery.Privileges.invoke(responseReader)
}
