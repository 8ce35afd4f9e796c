/*
 * Builds the GraphQL input object for filtering on a language field. The marshaller writes each of
 * the six optional Input fields only when it is defined, so absent fields are left out of the
 * request. Equality, not-equal and the in and not-in lists are written through the LANGUAGE custom
 * scalar, while the like pattern and the exists flag use plain string and boolean writers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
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
      // Unlike the equality fields, the like pattern is written as a plain string rather than as a
      // LANGUAGE scalar.
      writer.writeString("language_like", language_like.value)
    }
    if (language_in.defined) {
      // A defined but null list makes the let yield null, so the field is sent as null. Otherwise
      // each entry is written through the LANGUAGE custom scalar.
      writer.writeList("language_in", language_in.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { item ->
            listItemWriter.writeCustom(CustomType.LANGUAGE, item)
          }
        }
      })
    }
    if (language_nin.defined) {
      writer.writeList("language_nin", language_nin.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { item ->
            listItemWriter.writeCustom(CustomType.LANGUAGE, item)
          }
        }
      })
    }
    if (language_exists.defined) {
      writer.writeBoolean("language_exists", language_exists.value)
    }
  }
}
