/*
 * Writes a list of ThingFilter inputs into Apollo's list writer as nested objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter1(
    private val `value`: List<ThingFilter>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach {
            // Each filter's own marshaller writes its fields, one item per filter, in list order.
            listItemWriter.writeObject(it.marshaller())
        }
    }
}
