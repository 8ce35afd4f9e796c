/*
 * Carries a request to generate a given number of bleams for a design in a workspace, as a GraphQL
 * input object. On every call the marshaller writes workspace and design as NXRN custom scalars
 * and number as an int.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

// Type: INPUT_OBJECT

data class GenerateBleams (
  val workspace: URI,
  val design: URI,
  val number: Int,
  val sequenceGenerator: Input<URI> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace)
      writer.writeCustom("design", CustomType.NXRN, design)
      writer.writeInt("number", number)
      // When absent, the key is left out rather than sent as null.
      if (sequenceGenerator.defined) {
        writer.writeCustom("sequenceGenerator", CustomType.NXRN, sequenceGenerator.value)
      }
    }
  }
}
