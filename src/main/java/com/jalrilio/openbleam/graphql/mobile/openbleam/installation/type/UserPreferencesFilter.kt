/*
 * Holds optional language conditions on user preferences and turns them into GraphQL input fields.
 * Every property is an Input that starts absent, and marshal writes only those marked defined, so
 * untouched conditions are left out of the request entirely. Equality values go out as the
 * LANGUAGE custom scalar, the like value as a plain string, the in and nin lists item by item as
 * LANGUAGE scalars, and exists as a boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Filters on UserPreferences
 */
data class UserPreferencesFilter(
  /**
   * Equal (language)
   */
  val language: Input<String> = Input.absent(),
  /**
   * Not equal (language)
   */
  val language_ne: Input<String> = Input.absent(),
  /**
   * Like (language)
   */
  val language_like: Input<String> = Input.absent(),
  /**
   * In (language)
   */
  val language_in: Input<List<String>?> = Input.absent(),
  /**
   * Not in (language)
   */
  val language_nin: Input<List<String>?> = Input.absent(),
  /**
   * Exists (language)
   */
  val language_exists: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    @Suppress("UNCHECKED_CAST")
    override fun marshal(writer: InputFieldWriter) {
      // A defined Input is written even when its value is null, so a null set on purpose still
      // reaches the writer.
      if (language.defined) {
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      if (language_ne.defined) {
        writer.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
      }
      if (language_like.defined) {
        // Unlike the equality fields, this value is written as an ordinary string rather than the
        // LANGUAGE scalar.
        writer.writeString("language_like", language_like.value)
      }
      if (language_in.defined) {
        // A null list makes ?.let yield a null ListWriter, so the field is written as null instead
        // of an empty list; otherwise each item is written in order.
        writer.writeList("language_in", language_in.value?.let { __value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in __value) {
              item.let { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
            }
          }
        })
      }
      if (language_nin.defined) {
        writer.writeList("language_nin", language_nin.value?.let { __value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in __value) {
              item.let { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
            }
          }
        })
      }
      if (language_exists.defined) {
        writer.writeBoolean("language_exists", language_exists.value)
      }
    }
  }
}
