/*
 * Lets Apollo build a MeQuery.Data value from a response reader by passing each map call to
 * MeQuery.Data.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryDataMapper : ResponseFieldMapper<MeQuery.Data> {
  override fun map(responseReader: ResponseReader) = MeQuery.Data.invoke(responseReader)
}
