/*
 * Builds the GraphQL input object for creating a user, and writes each property as a named field
 * when Apollo calls marshaller(). Email, firstName and lastName are always written. Every
 * Input-wrapped property is written only when it is defined. An absent value leaves its key out of
 * the request, while a defined null sends an explicit null. Email, language, country, labels and
 * additionalProperties go through CustomType scalar adapters rather than plain string writes.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.google.gson.JsonElement

data class CreateUser(
    val email: String,
    val password: Input<String> = Input.absent(),
    val firstName: String,
    val lastName: String,
    val externalId: Input<String> = Input.absent(),
    val language: Input<String?> = Input.absent(),
    val phone: Input<String?> = Input.absent(),
    val country: Input<String?> = Input.absent(),
    val labels: Input<List<String?>?> = Input.absent(),
    val additionalProperties: Input<JsonElement?> = Input.absent(),
    val sendEmail: Input<Boolean?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("email", CustomType.EMAIL, email)
    if (password.defined) {
      writer.writeString("password", password.value)
    }
    writer.writeString("firstName", firstName)
    writer.writeString("lastName", lastName)
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value)
    }
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (phone.defined) {
      writer.writeString("phone", phone.value)
    }
    if (country.defined) {
      writer.writeCustom("country", CustomType.COUNTRY, country.value)
    }
    if (labels.defined) {
      // If labels is defined but its value is null, the whole field is written as null. Otherwise
      // each element, null ones included, passes through the LABEL adapter, so ["a", "b"] gives a
      // list of two custom items.
      writer.writeList("labels", if (labels.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        labels.value!!.forEach {
          listItemWriter.writeCustom(CustomType.LABEL, it)
        }
      } else null)
    }
    if (additionalProperties.defined) {
      writer.writeCustom("additionalProperties", CustomType.JSON, additionalProperties.value)
    }
    if (sendEmail.defined) {
      writer.writeBoolean("sendEmail", sendEmail.value)
    }
  }
}
