/*
 * Maps a response reader to MeQuery.Privileges1, a type separate from MeQuery.Privileges, by
 * calling Privileges1.invoke with the reader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryPrivileges1Mapper : ResponseFieldMapper<MeQuery.Privileges1> {
  override fun map(responseReader: ResponseReader) = MeQuery.Privileges1.invoke(responseReader)
}
