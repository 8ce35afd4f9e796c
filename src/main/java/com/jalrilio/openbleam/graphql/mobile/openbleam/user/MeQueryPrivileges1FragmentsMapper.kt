/*
 * Maps a response reader to MeQuery.Privileges1.Fragments by calling its invoke; that type is
 * distinct from MeQuery.Privileges.Fragments.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryPrivileges1FragmentsMapper : ResponseFieldMapper<MeQuery.Privileges1.Fragments> {
  override fun map(responseReader: ResponseReader) = MeQuery.Privileges1.Fragments.invoke(responseReader)
}
