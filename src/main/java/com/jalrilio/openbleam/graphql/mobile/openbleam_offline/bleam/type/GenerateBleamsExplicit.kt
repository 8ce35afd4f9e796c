/*
 * Requests bleams for a design in a workspace from an explicit list of ubcodes rather than a
 * count. The marshaller writes workspace and design as NXRN custom scalars, then the ubcodes list,
 * and then sequenceGenerator only when it was supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

// Type: INPUT_OBJECT

data class GenerateBleamsExplicit (
  val workspace: URI,
  val design: URI,
  val ubcodes: List<UbcodeRangeData>,
  val sequenceGenerator: Input<URI> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace)
      writer.writeCustom("design", CustomType.NXRN, design)
      // Each item is written as a nested object through its own marshaller, in list order, and an
      // empty list is written as an empty list.
      writer.writeList("ubcodes") { listItemWriter ->
        ubcodes.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      if (sequenceGenerator.defined) {
        writer.writeCustom("sequenceGenerator", CustomType.NXRN, sequenceGenerator.value)
      }
    }
  }
}
