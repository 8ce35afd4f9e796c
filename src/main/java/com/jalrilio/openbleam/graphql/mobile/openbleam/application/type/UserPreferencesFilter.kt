/*
 * Holds optional conditions on a user's language preference and serializes them as a GraphQL input
 * object. The marshaller checks each Input field in declaration order and writes only those marked
 * defined, so absent fields are left out of the request while a defined null is sent as an
 * explicit null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UserPreferencesFilter(
  val language: Input<String> = Input.absent(),
  val language_ne: Input<String> = Input.absent(),
  val language_like: Input<String> = Input.absent(),
  val language_in: Input<List<String>> = Input.absent(),
  val language_nin: Input<List<String>> = Input.absent(),
  val language_exists: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      // Exact and not-equal matches go through the LANGUAGE custom scalar, whereas language_like
      // is written as a plain string.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (language_ne.defined) {
      writer.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
    }
    if (language_like.defined) {
      writer.writeString("language_like", language_like.value)
    }
    if (language_in.defined) {
      // Each list element is sent as a LANGUAGE scalar by its writer; a defined null list is
      // written as null.
      writer.writeList("language_in", language_in.value?.let { UserPreferencesFilterLanguageListWriter1(it) })
    }
    if (language_nin.defined) {
      writer.writeList("language_nin", language_nin.value?.let { UserPreferencesFilterLanguageListWriter2(it) })
    }
    if (language_exists.defined) {
      writer.writeBoolean("language_exists", language_exists.value)
    }
  }
}
