/*
 * Serializes a user-registration GraphQL input into named fields for Apollo's request writer. The
 * marshaller always writes email and password. Every other field is written only when its Input
 * wrapper is defined, so absent values are left out of the request. Email, language, country,
 * labels, workspace ids and the JSON blob go through custom scalar adapters rather than plain
 * strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.google.gson.JsonElement
import java.net.URI

data class RegisterUser(
  val externalId: Input<String?> = Input.absent(),
  val email: String,
  val password: String,
  val firstName: Input<String?> = Input.absent(),
  val lastName: Input<String?> = Input.absent(),
  val phone: Input<String?> = Input.absent(),
  val language: Input<String?> = Input.absent(),
  val country: Input<String?> = Input.absent(),
  val labels: Input<List<String>?> = Input.absent(),
  val workspaceIds: Input<List<URI>?> = Input.absent(),
  val additionalProperties: Input<JsonElement?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Checking defined rather than null lets Input.absent() omit the key entirely, while a defined
    // wrapper holding null still writes the key with a null value.
    if (externalId.defined) {
      it.writeString("externalId", externalId.value)
    }
    it.writeCustom("email", CustomType.EMAIL, email)
    it.writeString("password", password)
    if (firstName.defined) {
      it.writeString("firstName", firstName.value)
    }
    if (lastName.defined) {
      it.writeString("lastName", lastName.value)
    }
    if (phone.defined) {
      it.writeString("phone", phone.value)
    }
    if (language.defined) {
      it.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (country.defined) {
      it.writeCustom("country", CustomType.COUNTRY, country.value)
    }
    if (labels.defined) {
      // A defined but null list is written as a null list, not skipped, and the !! below is
      // reached only after this null check.
      it.writeList("labels", if (labels.value != null) {
        InputFieldWriter.ListWriter { listItemWriter ->
            for (item in labels.value!!) {
              listItemWriter.writeCustom(CustomType.LABEL, item)
            }
          }
        } else {
          null
        })
    }
    if (workspaceIds.defined) {
      it.writeList("workspaceIds", if (workspaceIds.value != null) {
        InputFieldWriter.ListWriter { listItemWriter ->
            for (item in workspaceIds.value!!) {
              // Each workspace URI goes through the NXRN scalar adapter, with one write per
              // element in list order.
              listItemWriter.writeCustom(CustomType.NXRN, item)
            }
          }
        } else {
          null
        })
    }
    if (additionalProperties.defined) {
      it.writeCustom("additionalProperties", CustomType.JSON, additionalProperties.value)
    }
  }
}
