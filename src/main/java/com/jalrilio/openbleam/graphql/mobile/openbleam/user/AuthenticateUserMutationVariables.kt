/*
 * Builds the authenticate mutation's variables from the wrapped mutation. valueMap always sets
 * email and password, and sets each optional flag only when its input is defined. marshaller hands
 * the writing to the separate marshaller class.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class AuthenticateUserMutationVariables(
  val mutation: AuthenticateUserMutation
) : Operation.Variables() {
  override fun valueMap(): Map<String, Any?> {
    val result = mutableMapOf<String, Any?>()
    result["email"] = mutation.email
    result["password"] = mutation.password
    // An undefined flag is left out of the map entirely rather than stored as null, so its key is
    // absent.
    if (mutation.withAdditionalProperties.defined) {
        result["withAdditionalProperties"] = mutation.withAdditionalProperties.value
    }
    if (mutation.withWorkspaces.defined) {
        result["withWorkspaces"] = mutation.withWorkspaces.value
    }
    if (mutation.withRoles.defined) {
        result["withRoles"] = mutation.withRoles.value
    }
    return result
  }

  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller {
      AuthenticateUserMutationVariablesMarshaller(this).marshal(it)
    }
  }
}
