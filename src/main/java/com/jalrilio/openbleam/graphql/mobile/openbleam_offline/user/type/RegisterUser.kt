/*
 * Serializes a user registration into GraphQL input fields. Email and password are always written.
 * Each Input-wrapped field is written only when it is defined, so an absent field is left out of
 * the request instead of being sent as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.google.gson.JsonElement
import java.net.URI

/**
 * Identity of a user
 */
data class RegisterUser (
  val externalId: Input<String> = Input.absent(),
  val email: String,
  val password: String,
  val firstName: Input<String> = Input.absent(),
  val lastName: Input<String> = Input.absent(),
  val phone: Input<String> = Input.absent(),
  val language: Input<String> = Input.absent(),
  val country: Input<String> = Input.absent(),
  val labels: Input<List<String>> = Input.absent(),
  val workspaceIds: Input<List<URI>> = Input.absent(),
  val additionalProperties: Input<JsonElement> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (externalId.defined) {
      // A field that is defined but holds a null value still writes its key with null, while an
      // absent field writes nothing.
      writer.writeString("externalId", externalId.value as String?)
    }
    // Email goes through the EMAIL custom scalar adapter, so the client's scalar mapping decides
    // its wire form; password is written as a plain string.
    writer.writeCustom("email", CustomType.EMAIL, email)
    writer.writeString("password", password)
    if (firstName.defined) {
      writer.writeString("firstName", firstName.value as String?)
    }
    if (lastName.defined) {
      writer.writeString("lastName", lastName.value as String?)
    }
    if (phone.defined) {
      writer.writeString("phone", phone.value as String?)
    }
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (country.defined) {
      writer.writeCustom("country", CustomType.COUNTRY, country.value)
    }
    if (labels.defined) {
      // If labels is defined but null, the whole field is sent as null. Otherwise each label goes
      // through the LABEL scalar, and an empty list is sent as an empty array.
      writer.writeList("labels", if (labels.value  != null) InputFieldWriter.ListWriter { listItemWriter ->
        labels.value!!.forEach { labels_value ->
          listItemWriter.writeCustom(CustomType.LABEL, labels_value)
        }
      } else null)
    }
    if (workspaceIds.defined) {
      // This follows the labels rule, with each URI passed through the NXRN scalar adapter.
      writer.writeList("workspaceIds", if (workspaceIds.value  != null) InputFieldWriter.ListWriter { listItemWriter ->
        workspaceIds.value!!.forEach { workspaceIds_value ->
          listItemWriter.writeCustom(CustomType.NXRN, workspaceIds_value)
        }
      } else null)
    }
    if (additionalProperties.defined) {
      writer.writeCustom("additionalProperties", CustomType.JSON, additionalProperties.value)
    }
  }
}
