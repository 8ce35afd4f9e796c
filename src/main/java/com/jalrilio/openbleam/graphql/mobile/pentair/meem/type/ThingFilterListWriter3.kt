/*
 * Turns a list of ThingFilter values into GraphQL list items, writing each filter as an object
 * through its marshaller, keeping order.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter3(
    private val value: List<ThingFilter>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeObject(value.marshaller())
        }
    }
}
