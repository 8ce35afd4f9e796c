/*
 * Writes each UserFilter in the list as a nested input object, in list order, using that filter's
 * own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterListWriter2(
    private val value: kotlin.collections.List<UserFilter>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    this.value.forEach {listItemWriter.writeObject(it.marshaller())}
  }
}
