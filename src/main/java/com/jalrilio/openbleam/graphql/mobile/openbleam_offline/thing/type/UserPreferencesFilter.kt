/*
 * Marshals a user-preferences language filter into a GraphQL input object and writes only the
 * fields whose Input is defined. The exact and not-equal matches use the LANGUAGE custom scalar,
 * and the like pattern is a plain string. The in and nin lists go to LanguageListWriter1 and
 * LanguageListWriter2.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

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
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (language_ne.defined) {
      writer.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
    }
    if (language_like.defined) {
      writer.writeString("language_like", language_like.value)
    }
    if (language_in.defined) {
      // A null list passes null to writeList, and a non-null list is wrapped so its items get
      // LANGUAGE typing.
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
