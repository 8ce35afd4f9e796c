/*
 * An input object that pairs a thing, identified by its URI, with a ubcode string. Both fields are
 * required and are written through custom-type adapters.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class PairThing(
  val id: URI,
  val ubcode: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType.NXRN, id)
      // The ubcode is a plain Kotlin String, but it goes through the UBCODE adapter instead of
      // writeString.
      writer.writeCustom("ubcode", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType.UBCODE, ubcode)
    }
  }
}
