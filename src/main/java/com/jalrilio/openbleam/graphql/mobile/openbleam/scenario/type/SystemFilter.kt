/*
 * Builds a GraphQL input object with keys for system type, version, build number and language, and
 * writes it through Apollo's input marshaller. Each property is an Input wrapper, so for each
 * field the caller chooses to leave it out, send null or send a value. AND and OR hold nested
 * filters of the same type, so a tree of filters is written recursively. The marshaller writes
 * only the defined fields, in declaration order, under the keys shown.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Every property defaults to Input.absent(), so SystemFilter() writes an empty object, and a
 * filter built with only version set writes a single version key.
 */
data class SystemFilter(
  val aND: Input<List<SystemFilter>> = Input.absent(),
  val oR: Input<List<SystemFilter>> = Input.absent(),
  val type: Input<SystemType> = Input.absent(),
  val type_ne: Input<SystemType> = Input.absent(),
  val type_in: Input<List<SystemType>> = Input.absent(),
  val type_nin: Input<List<SystemType>> = Input.absent(),
  val version: Input<String> = Input.absent(),
  val version_ne: Input<String> = Input.absent(),
  val version_in: Input<List<String>> = Input.absent(),
  val version_nin: Input<List<String>> = Input.absent(),
  val buildNumber: Input<String> = Input.absent(),
  val buildNumber_ne: Input<String> = Input.absent(),
  val buildNumber_in: Input<List<String>> = Input.absent(),
  val buildNumber_nin: Input<List<String>> = Input.absent(),
  val language: Input<String> = Input.absent(),
  val language_ne: Input<String> = Input.absent(),
  val language_in: Input<List<String>> = Input.absent(),
  val language_nin: Input<List<String>> = Input.absent()
) : InputType {
  /**
   * The returned lambda runs when Apollo serializes the variables. It tests defined rather than
   * the value, so a field that is present but null is still written as null, while an absent field
   * produces no key at all.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // When the list is null, let yields null and writeList writes a null AND. Otherwise each
      // nested filter is written as an object through its own marshaller, so the nesting depth
      // follows the filter tree.
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (type.defined) {
      // Enum values are written as their rawValue string, and a present null type writes null
      // through the safe call.
      writer.writeString("type", type.value?.rawValue)
    }
    if (type_ne.defined) {
      writer.writeString("type_ne", type_ne.value?.rawValue)
    }
    if (type_in.defined) {
      // Each SystemType in the list is written as its rawValue string, in list order.
      writer.writeList("type_in", type_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it.rawValue) }
        }
      })
    }
    if (type_nin.defined) {
      writer.writeList("type_nin", type_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it.rawValue) }
        }
      })
    }
    if (version.defined) {
      // Version and build number strings are written unchanged, with no conversion.
      writer.writeString("version", version.value)
    }
    if (version_ne.defined) {
      writer.writeString("version_ne", version_ne.value)
    }
    if (version_in.defined) {
      writer.writeList("version_in", version_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (version_nin.defined) {
      writer.writeList("version_nin", version_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (buildNumber.defined) {
      writer.writeString("buildNumber", buildNumber.value)
    }
    if (buildNumber_ne.defined) {
      writer.writeString("buildNumber_ne", buildNumber_ne.value)
    }
    if (buildNumber_in.defined) {
      writer.writeList("buildNumber_in", buildNumber_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (buildNumber_nin.defined) {
      writer.writeList("buildNumber_nin", buildNumber_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (language.defined) {
      // Language is written as the custom scalar CustomType.LANGUAGE even though the property
      // holds a String, so Apollo's registered adapter for that scalar decides its wire form.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    if (language_ne.defined) {
      writer.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
    }
    if (language_in.defined) {
      // List items also go through writeCustom, so single and listed language values get the same
      // scalar handling.
      writer.writeList("language_in", language_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
        }
      })
    }
    if (language_nin.defined) {
      writer.writeList("language_nin", language_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
        }
      })
    }
  }
}
