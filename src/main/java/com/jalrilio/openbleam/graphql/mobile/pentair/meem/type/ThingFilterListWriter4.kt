/*
 * Sends each ThingFilter of the list as one object item, in list order, by handing the item writer
 * that filter's marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter4(
    private val value: List<ThingFilter>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeObject(value.marshaller())
        }
    }
}
