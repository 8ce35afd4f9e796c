/*
 * Writes each ThingFilter of the list, in order, as a nested GraphQL input object built by that
 * filter's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter4(private val `value`: List<ThingFilter>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (filter: ThingFilter in value) {
        listItemWriter.writeObject(filter.marshaller())
      }
    }
  }
