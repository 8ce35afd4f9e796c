/*
 * Converts one list element into MeQuery.Role1 by reading it as a nested object and passing that
 * object's reader to Role1.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object MeQueryMeRolesReader : Function1<ResponseReader.ListItemReader, MeQuery.Role1> {
  override fun invoke(reader: ResponseReader.ListItemReader): MeQuery.Role1 {
    return reader.readObject<MeQuery.Role1> { MeQuery.Role1.invoke(it) }
  }
}
