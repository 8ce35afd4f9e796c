/*
 * Holds the fields for creating a user and turns them into GraphQL input through marshaller().
 * Email, firstName and lastName are always written. Each Input-wrapped field is written only when
 * it is defined. Email, language, country, labels and additionalProperties go through custom
 * scalar adapters chosen by CustomType constants.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.google.gson.JsonElement

/**
 * Data used to create a user.
 */
data class CreateUser(
  /**
   * User email.
   */
  val email: String,
  /**
   * User account password.
   */
  val password: Input<String> = Input.absent(),
  /**
   * User first name.
   */
  val firstName: String,
  /**
   * User last name.
   */
  val lastName: String,
  /**
   * User external ID.
   */
  val externalId: Input<String> = Input.absent(),
  /**
   * User language.
   */
  val language: Input<String> = Input.absent(),
  /**
   * User phone number.
   */
  val phone: Input<String> = Input.absent(),
  /**
   * User country.
   */
  val country: Input<String> = Input.absent(),
  /**
   * User labels.
   */
  val labels: Input<List<String>> = Input.absent(),
  /**
   * User additional properties.
   */
  val additionalProperties: Input<JsonElement> = Input.absent(),
  /**
   * Whether to send the user an email.
   */
  val sendEmail: Input<Boolean> = Input.absent()
) : InputType {
  /**
   * The lambda does nothing until Apollo calls it to build the request variables, and it writes
   * keys in constructor order.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("email", CustomType.EMAIL, email)
    // An absent Input skips the write, so the key is left out. A defined Input that holds null
    // still reaches the writer as null.
    if (password.defined) {
      writer.writeString("password", password.value as String?)
    }
    writer.writeString("firstName", firstName)
    writer.writeString("lastName", lastName)
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value as String?)
    }
    if (language.defined) {
      // Language and country use custom scalar adapters rather than writeString, so how they are
      // serialized depends on the CustomType mapping.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value as Any?)
    }
    if (phone.defined) {
      writer.writeString("phone", phone.value as String?)
    }
    if (country.defined) {
      writer.writeCustom("country", CustomType.COUNTRY, country.value as Any?)
    }
    if (labels.defined) {
      // A defined null list passes a null ListWriter. Otherwise each label is written as a LABEL
      // scalar, and an empty list writes no items.
      val __list = labels.value as List<kotlin.String>?
      writer.writeList("labels", __list?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          __list.forEach { value ->
            listItemWriter.writeCustom(CustomType.LABEL, value)
          }
        }
      })
    }
    if (additionalProperties.defined) {
      // The JsonElement goes to the JSON custom scalar adapter.
      writer.writeCustom("additionalProperties", CustomType.JSON, additionalProperties.value as JsonElement?)
    }
    if (sendEmail.defined) {
      writer.writeBoolean("sendEmail", sendEmail.value as Boolean?)
    }
  }
}
