/*
 * Holds the filter conditions on a language value and turns them into GraphQL input fields. Each
 * condition is an Input that starts out absent. Only conditions marked as defined reach the
 * writer, so any left out are omitted from the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * `UserPreferences` filter input type
 */
data class UserPreferencesFilter(
    val language: Input<String> = Input.absent(),
    val language_ne: Input<String> = Input.absent(),
    val language_like: Input<String> = Input.absent(),
    val language_in: Input<List<String>> = Input.absent(),
    val language_nin: Input<List<String>> = Input.absent(),
    val language_exists: Input<Boolean> = Input.absent()
) : InputType {
  /**
   * Each field is checked on its own. A defined Input whose value is null is still passed to the
   * writer as null, while an absent one writes nothing.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (language_ne.defined) {
      writer.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
    }
    // Unlike the other language conditions, the like pattern goes out as a plain string instead of
    // the LANGUAGE scalar.
    if (language_like.defined) {
      writer.writeString("language_like", language_like.value)
    }
    if (language_in.defined) {
      // Through value?.let, a defined but null list reaches writeList as null instead of being
      // wrapped in a list writer.
      writer.writeList("language_in", language_in.value?.let { LanguageListWriter1(it) })
    }
    if (language_nin.defined) {
      writer.writeList("language_nin", language_nin.value?.let { LanguageListWriter2(it) })
    }
    if (language_exists.defined) {
      writer.writeBoolean("language_exists", language_exists.value)
    }
  }
}
