/*
 * Builds a GraphQL input object that filters on a language value and writes only the fields whose
 * Input is defined. The equality, inequality and list fields go through the LANGUAGE custom
 * scalar, while the like pattern and the exists flag are written as a plain string and a boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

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
      // A defined but null list writes null, not an empty list; otherwise each element is written
      // through the LANGUAGE scalar in its list order.
      writer.writeList("language_in", if (language_in.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        language_in.value!!.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
      } else null)
    }
    if (language_nin.defined) {
      writer.writeList("language_nin", if (language_nin.value != null) InputFieldWriter.ListWriter { listItemWriter ->
        language_nin.value!!.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
      } else null)
    }
    if (language_exists.defined) {
      writer.writeBoolean("language_exists", language_exists.value)
    }
  }
}
