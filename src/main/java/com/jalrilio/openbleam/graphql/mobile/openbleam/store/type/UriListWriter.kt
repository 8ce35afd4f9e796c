/*
 * Writes each held URI, in list order, as a list item of custom scalar type CustomType.NXRN,
 * matching how StoreResource writes bucketId.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(
  private val uris: List<URI>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    uris.forEach { options ->
      listItemWriter.writeCustom(CustomType.NXRN, options)
    }
  }
}
