/*
 * Maps a response reader to MeQuery.Privileges.Fragments; the map call returns whatever
 * Privileges.Fragments.invoke builds from the unchanged reader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryPrivilegesFragmentsMapper : ResponseFieldMapper<MeQuery.Privileges.Fragments> {
  override fun map(responseReader: ResponseReader) = MeQuery.Privileges.Fragments.invoke(responseReader)
}
