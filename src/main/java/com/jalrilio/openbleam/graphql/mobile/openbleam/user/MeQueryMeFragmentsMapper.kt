/*
 * Maps a response reader to MeQuery.Me.Fragments; all reading is done by Fragments.invoke, which
 * receives the same reader unchanged.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryMeFragmentsMapper : ResponseFieldMapper<MeQuery.Me.Fragments> {
  override fun map(responseReader: ResponseReader) = MeQuery.Me.Fragments.invoke(responseReader)
}
