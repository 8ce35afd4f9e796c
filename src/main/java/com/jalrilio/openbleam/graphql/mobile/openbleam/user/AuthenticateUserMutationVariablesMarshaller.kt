/*
 * Writes the authenticate mutation's variables into an Apollo input writer, reading every value
 * from the mutation that the variables object wraps.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.CustomType

class AuthenticateUserMutationVariablesMarshaller(
  private val variables: AuthenticateUserMutationVariables
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // Email is written with writeCustom as the EMAIL custom scalar, while password below is
    // written as a plain string.
    writer.writeCustom("email", CustomType.EMAIL, variables.mutation.email)
    writer.writeString("password", variables.mutation.password)
    // Optional flags are written only when defined, matching the keys that valueMap includes.
    if (variables.mutation.withAdditionalProperties.defined) {
        writer.writeBoolean("withAdditionalProperties", variables.mutation.withAdditionalProperties.value)
    }
    if (variables.mutation.withWorkspaces.defined) {
        writer.writeBoolean("withWorkspaces", variables.mutation.withWorkspaces.value)
    }
    if (variables.mutation.withRoles.defined) {
        writer.writeBoolean("withRoles", variables.mutation.withRoles.value)
    }
  }
}
