/*
 * Builds a GraphQL input object that filters user preferences by language. Each constructor field
 * is an Apollo Input, and the marshaller writes only the fields marked defined, so absent ones are
 * left out while a defined null is still passed to the writer.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class UserPreferencesFilter(
  val language: Input<String?> = Input.absent(),
  val language_ne: Input<String?> = Input.absent(),
  val language_like: Input<String?> = Input.absent(),
  val language_in: Input<List<String?>?> = Input.absent(),
  val language_nin: Input<List<String?>?> = Input.absent(),
  val language_exists: Input<Boolean?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      // Exact and not-equal values go through the LANGUAGE custom type, whereas language_like
      // below is written as a plain string.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (language_ne.defined) {
      writer.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
    }
    if (language_like.defined) {
      writer.writeString("language_like", language_like.value)
    }
    if (language_in.defined) {
      // A defined but null list passes a null ListWriter; otherwise every element, null included,
      // is written with the LANGUAGE custom type.
      writer.writeList("language_in", language_in.value?.let { InputFieldWriter.ListWriter { listItemWriter -> for (item in it) { listItemWriter.writeCustom(CustomType.LANGUAGE, item) }} })
    }
    if (language_nin.defined) {
      writer.writeList("language_nin", language_nin.value?.let { InputFieldWriter.ListWriter { listItemWriter -> for (item in it) { listItemWriter.writeCustom(CustomType.LANGUAGE, item) }} })
    }
    if (language_exists.defined) {
      writer.writeBoolean("language_exists", language_exists.value)
    }
  }
}
