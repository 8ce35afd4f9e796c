/*
 * Input object of language conditions whose single marshaller emits only the fields whose Input is
 * defined, in declaration order. The language and language_ne values and every element of the
 * language_in and language_nin lists are written through the LANGUAGE custom scalar, while
 * language_like is a plain string and language_exists a boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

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
    override fun marshaller(): InputFieldMarshaller {
        // Absent inputs write nothing, so a filter built with all defaults serializes as an empty
        // object.
        return InputFieldMarshaller { writer ->
            if (language.defined) {
                writer.writeCustom("language", CustomType.LANGUAGE, language.value)
            }
            if (language_ne.defined) {
                writer.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
            }
            if (language_like.defined) {
                // Unlike language and language_ne, this pattern is written as a plain string, with
                // no LANGUAGE scalar adapter.
                writer.writeString("language_like", language_like.value)
            }
            if (language_in.defined) {
                // A defined null list reaches writeList with a null ListWriter instead of being
                // skipped, while an empty list writes zero items.
                writer.writeList(
                    "language_in",
                    language_in.value?.let { value ->
                        InputFieldWriter.ListWriter { listItemWriter ->
                            for (item in value) {
                                listItemWriter.writeCustom(CustomType.LANGUAGE, item)
                            }
                        }
                    })
            }
            if (language_nin.defined) {
                writer.writeList(
                    "language_nin",
                    language_nin.value?.let { value ->
                        InputFieldWriter.ListWriter { listItemWriter ->
                            for (item in value) {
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
}
