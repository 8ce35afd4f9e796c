/*
 * Builds a GraphQL filter input on the language field, with equality, inequality, pattern,
 * membership and existence operators. Each operator is an Input written only when defined, so
 * unset operators never appear in the request. Language values go through the LANGUAGE custom
 * scalar, while the like pattern is sent as a plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter

data class UserPreferencesFilter(
  val language: Input<String> = Input.absent(),
  val language_ne: Input<String> = Input.absent(),
  val language_like: Input<String> = Input.absent(),
  val language_in: Input<List<String>> = Input.absent(),
  val language_nin: Input<List<String>> = Input.absent(),
  val language_exists: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (language.defined) {
      // Equality and inequality values use the LANGUAGE scalar rather than writeString.
      it.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (language_ne.defined) {
      it.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
    }
    if (language_like.defined) {
      it.writeString("language_like", language_like.value)
    }
    if (language_in.defined) {
      // Each list element is written as a LANGUAGE scalar; a defined null list passes null instead
      // of a ListWriter.
      it.writeList("language_in", language_in.value?.let { value_ ->
        ListWriter { listItemWriter -> value_.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) } } }
      )
    }
    if (language_nin.defined) {
      it.writeList("language_nin", language_nin.value?.let { value_ ->
        ListWriter { listItemWriter -> value_.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) } } }
      )
    }
    if (language_exists.defined) {
      it.writeBoolean("language_exists", language_exists.value)
    }
 }
}
