/*
 * Builds a filter input on a user's language. Each of the six fields is written only when its
 * Input is defined, so absent fields do not appear. language and language_ne use the LANGUAGE
 * custom scalar, and language_exists is written as a boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UserPreferencesFilter(
        val language: Input<String?> = Input.absent(),
        val language_ne: Input<String?> = Input.absent(),
        val language_like: Input<String?> = Input.absent(),
        val language_in: Input<List<String?>?> = Input.absent(),
        val language_nin: Input<List<String?>?> = Input.absent(),
        val language_exists: Input<Boolean?> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer_ ->
        if (language.defined) {
            writer_.writeCustom("language", CustomType.LANGUAGE, language.value)
        }
        if (language_ne.defined) {
            writer_.writeCustom("language_ne", CustomType.LANGUAGE, language_ne.value)
        }
        if (language_like.defined) {
            // Unlike language and language_ne, this value goes out as a plain string rather than
            // the LANGUAGE scalar.
            writer_.writeString("language_like", language_like.value)
        }
        if (language_in.defined) {
            // A defined null list passes null instead of a list writer. Otherwise each element,
            // including null ones, is written by UserPreferencesFilterListWriter1.
            writer_.writeList("language_in", language_in.value?.let { UserPreferencesFilterListWriter1(it) })
        }
        if (language_nin.defined) {
            writer_.writeList("language_nin", language_nin.value?.let { UserPreferencesFilterListWriter2(it) })
        }
        if (language_exists.defined) {
            writer_.writeBoolean("language_exists", language_exists.value)
        }
    }
}
