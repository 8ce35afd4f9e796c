/*
 * Carries six optional conditions on a language value and writes them as input fields. Each Input
 * is written only when defined, so absent ones are left out of the output entirely. The language
 * and language_ne values and the items of the language_in and language_nin lists go out as the
 * LANGUAGE custom scalar, while language_like is a plain string and language_exists a boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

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
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        if (language.defined) {
            it.writeCustom("language", CustomType.LANGUAGE, language.value)
        }
        if (language_ne.defined) {
            it.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
        }
        if (language_like.defined) {
            it.writeString("language_like", language_like.value)
        }
        if (language_in.defined) {
            // A defined Input holding null passes null here instead of a list writer.
            it.writeList("language_in", language_in.value?.let { UserPreferencesFilterListWriter1(it) })
        }
        if (language_nin.defined) {
            it.writeList("language_nin", language_nin.value?.let { UserPreferencesFilterListWriter2(it) })
        }
        if (language_exists.defined) {
            it.writeBoolean("language_exists", language_exists.value)
        }
    }
}
