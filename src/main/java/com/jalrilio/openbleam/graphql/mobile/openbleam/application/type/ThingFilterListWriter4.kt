/*
 * Writes each ThingFilter in list order as a nested input object, passing the item writer that
 * filter's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter4(private val `value`: List<ThingFilter>): InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
