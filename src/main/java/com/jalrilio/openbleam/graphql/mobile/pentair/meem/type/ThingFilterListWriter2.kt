/*
 * Serialises each ThingFilter in the list, in order, as a nested object item using the marshaller
 * that filter supplies itself.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter2(
    private val value: List<ThingFilter>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeObject(value.marshaller())
        }
    }
}
