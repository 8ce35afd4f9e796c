/*
 * Builds a GraphQL input object for filtering extractions and writes it through Apollo's field
 * marshaller. Each property is an Input wrapper, and the marshaller writes a field only when its
 * wrapper is defined, so absent fields are left out of the request while a defined null is sent as
 * an explicit null. AND and OR hold nested filters of this same type, which marshal themselves
 * recursively, so callers can build trees of conditions.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ExtractionsFilter(
  val aND: Input<List<ExtractionsFilter>> = Input.absent(),
  val oR: Input<List<ExtractionsFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val regionId: Input<URI> = Input.absent(),
  val size: Input<Long> = Input.absent(),
  val size_gte: Input<Long> = Input.absent(),
  val size_lte: Input<Long> = Input.absent(),
  val createdBy: Input<URI> = Input.absent(),
  val creationDate: Input<String> = Input.absent(),
  val creationDate_gte: Input<String> = Input.absent(),
  val creationDate_lte: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (this.aND.defined) {
      // If aND is defined with a null value, the let yields null and the field is written as null;
      // otherwise each nested filter is written as an object by its own marshaller, in list order.
      writer.writeList("AND", this.aND.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeObject(it.marshaller()) } }  })
    }
    if (this.oR.defined) {
      writer.writeList("OR", this.oR.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeObject(it.marshaller()) } }  })
    }
    if (this.id.defined) {
      // URI-valued fields such as id, regionId and createdBy are written with the NXRN custom
      // scalar type rather than as plain values.
      writer.writeCustom("id", CustomType.NXRN, this.id.value)
    }
    if (this.regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, this.regionId.value)
    }
    if (this.size.defined) {
      writer.writeCustom("size", CustomType.LONG, this.size.value)
    }
    if (this.size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, this.size_gte.value)
    }
    if (this.size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, this.size_lte.value)
    }
    if (this.createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, this.createdBy.value)
    }
    if (this.creationDate.defined) {
      // The creationDate fields are declared as Strings, yet they are written with the DATETIME
      // custom scalar type.
      writer.writeCustom("creationDate", CustomType.DATETIME, this.creationDate.value)
    }
    if (this.creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, this.creationDate_gte.value)
    }
    if (this.creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, this.creationDate_lte.value)
    }
  }
}
