/*
 * Writes each language value as a LANGUAGE custom scalar item, in list order, passing null
 * elements to the writer unchanged.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserPreferencesFilterListWriter1(private val items: List<String?>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        items.forEach { value ->
            listItemWriter.writeCustom(CustomType.LANGUAGE, value)
        }
    }
}
