/*
 * Maps a response reader to MeQuery.Role1 through Role1.invoke; the list reader
 * MeQueryMeRolesReader builds the same type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryRole1Mapper : ResponseFieldMapper<MeQuery.Role1> {
  override fun map(responseReader: ResponseReader) = MeQuery.Role1.invoke(responseReader)
}
