/*
 * Writes a single required token field as the TOKEN custom scalar; unlike the optional Input
 * types, it has no absent case and is always sent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ChangeUserEmail(
  val token: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("token", CustomType.TOKEN, token)
    }
  }
}
