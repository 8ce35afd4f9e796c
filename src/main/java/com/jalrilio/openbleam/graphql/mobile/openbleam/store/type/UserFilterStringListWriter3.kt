/*
 * Writes a list of strings as plain GraphQL string items, in list order, with no custom scalar
 * conversion applied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterStringListWriter3(
    private val value: kotlin.collections.List<kotlin.String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    this.value.forEach {listItemWriter.writeString(it)}
  }
}
