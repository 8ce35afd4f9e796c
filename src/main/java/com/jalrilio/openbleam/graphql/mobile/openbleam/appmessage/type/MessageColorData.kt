/*
 * Serializes four required integer fields into a GraphQL input object, and because none is wrapped
 * in Input, every field is always written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MessageColorData(
  val a: Int,
  val r: Int,
  val g: Int,
  val b: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeInt("a", a)
    writer.writeInt("r", r)
    writer.writeInt("g", g)
    writer.writeInt("b", b)
  }
}
