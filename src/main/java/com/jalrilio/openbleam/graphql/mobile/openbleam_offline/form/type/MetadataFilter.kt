/*
 * Holds a metadata key/value match, optionally tied to a language, and writes it as a GraphQL
 * input object when Apollo calls marshaller().
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataFilter(
  val key: String,
  val language: Input<kotlin.String> = Input.absent(),
  val value: kotlin.String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    // An absent language is left out of the object entirely, while one defined as null is still
    // written as null through the LANGUAGE custom scalar mapping.
    if (language.defined) {
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("value", value)
  }
}
