/*
 * Writes a list of java.net.URI values as list items in order, each sent through the NXRN custom
 * scalar adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterUriListWriter2(
    private val value: kotlin.collections.List<java.net.URI>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    this.value.forEach {listItemWriter.writeCustom(CustomType.NXRN, it)}
  }
}
