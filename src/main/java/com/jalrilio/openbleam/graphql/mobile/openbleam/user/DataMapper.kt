/*
 * Maps a response reader to AuthenticateUserMutation.Data through Data.invoke, adding no checks or
 * transformation of its own.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any = AuthenticateUserMutation.Data.invoke(responseReader)
}
