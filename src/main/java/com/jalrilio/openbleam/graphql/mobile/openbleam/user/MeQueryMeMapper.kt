/*
 * Maps a response reader to MeQuery.Me by passing the reader straight to MeQuery.Me.invoke with no
 * extra handling.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryMeMapper : ResponseFieldMapper<MeQuery.Me> {
  override fun map(responseReader: ResponseReader) = MeQuery.Me.invoke(responseReader)
}
