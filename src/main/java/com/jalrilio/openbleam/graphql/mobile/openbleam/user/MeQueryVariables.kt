/*
 * Builds the variables sent with a MeQuery from its three optional Boolean flags. valueMap and the
 * marshaller apply the same rule: a flag whose defined is false is left out completely, not
 * written as null. If no flag is defined, the map is empty and the marshaller writes nothing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class MeQueryVariables internal constructor(private val query: MeQuery) : Operation.Variables() {
  override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also { map ->
    if (query.withAdditionalProperties.defined) {
      map["withAdditionalProperties"] = query.withAdditionalProperties.value
    }
    if (query.withWorkspaces.defined) {
      map["withWorkspaces"] = query.withWorkspaces.value
    }
    if (query.withRoles.defined) {
      map["withRoles"] = query.withRoles.value
    }
  }

  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (query.withAdditionalProperties.defined) {
        writer.writeBoolean("withAdditionalProperties", query.withAdditionalProperties.value)
      }
      if (query.withWorkspaces.defined) {
        writer.writeBoolean("withWorkspaces", query.withWorkspaces.value)
      }
      if (query.withRoles.defined) {
        writer.writeBoolean("withRoles", query.withRoles.value)
      }
    }
  }
}
