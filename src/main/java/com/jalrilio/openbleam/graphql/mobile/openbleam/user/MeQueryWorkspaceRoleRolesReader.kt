/*
 * Converts one list element into MeQuery.Role by reading it as a nested object and passing that
 * object's reader to Role.invoke.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.ResponseReader

internal object MeQueryWorkspaceRoleRolesReader : Function1<ResponseReader.ListItemReader, MeQuery.Role> {
  override fun invoke(reader: ResponseReader.ListItemReader): MeQuery.Role {
    return reader.readObject<MeQuery.Role> { MeQuery.Role.invoke(it) }
  }
}
