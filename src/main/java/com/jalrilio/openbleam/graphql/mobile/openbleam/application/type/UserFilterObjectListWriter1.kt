/*
 * Serializes a list of UserFilter input objects for a GraphQL request, writing each element in
 * list order through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterObjectListWriter1(
  private val `value`: List<UserFilter>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
