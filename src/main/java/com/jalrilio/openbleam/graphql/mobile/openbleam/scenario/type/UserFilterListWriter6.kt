/*
 * Writes each URI as an NXRN custom scalar item, in list order, the same scalar UpdateScenario
 * uses for ids.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UserFilterListWriter6(private val items: List<URI>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        items.forEach { value ->
            listItemWriter.writeCustom(CustomType.NXRN, value)
        }
    }
}
