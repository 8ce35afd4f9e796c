/*
 * Adapts the Apollo ResponseFieldMapper interface to MeQuery.AdditionalProperties by handing the
 * whole response reader to that type's invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeQueryAdditionalPropertiesMapper : ResponseFieldMapper<MeQuery.AdditionalProperties> {
  override fun map(responseReader: ResponseReader) = MeQuery.AdditionalProperties.invoke(responseReader)
}
