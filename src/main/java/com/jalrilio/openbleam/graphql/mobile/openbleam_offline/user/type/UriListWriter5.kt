/*
 * Writes each URI of the list, in order, as a GraphQL input item of the custom scalar type
 * CustomType.NXRN.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter5(private val `value`: List<URI>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      for (uri: URI in value) {
        listItemWriter.writeCustom(CustomType.NXRN, uri)
      }
    }
  }
