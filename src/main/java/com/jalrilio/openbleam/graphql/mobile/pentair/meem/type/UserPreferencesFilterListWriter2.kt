/*
 * Serializes a list of language strings item by item, in order, marking each one as the LANGUAGE
 * custom scalar when written.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserPreferencesFilterListWriter2(private val value: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (it in value) {
            listItemWriter.writeCustom(CustomType.LANGUAGE, it)
        }
    }
}
