/*
 * Writes each UserSort in the list as a nested input object, in the order given, using that
 * entry's own marshaller, so order is kept.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserSortListWriter(
    private val value: kotlin.collections.List<com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.UserSort>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    this.value.forEach {listItemWriter.writeObject(it.marshaller())}
  }
}
