/*
 * Describes one filter for extractions and turns it into GraphQL input fields, writing only the
 * fields whose Input is defined so that absent ones are left out of the request. Filters nest: the
 * AND and OR lists hold further filters, and each of them is written by calling its own
 * marshaller, so a whole tree is written in one pass.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every field defaults to Input.absent(), so a filter built with no arguments writes no fields at
 * all.
 */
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
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (aND.defined) {
        // Each nested filter writes itself through its own marshaller, so AND and OR groups can
        // nest to any depth; a defined Input that holds null passes null to the writer instead of
        // a list.
        writer.writeList("AND", aND.value?.run { InputFieldWriter.ListWriter { listItemWriter -> for (item in this) { listItemWriter.writeObject(item.marshaller()) } } })
      }
      if (oR.defined) {
        writer.writeList("OR", oR.value?.run { InputFieldWriter.ListWriter { listItemWriter -> for (item in this) { listItemWriter.writeObject(item.marshaller()) } } })
      }
      if (id.defined) {
        // URI values are handed to the writer with the NXRN custom scalar, so the adapter
        // registered for that scalar decides how they are written.
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (regionId.defined) {
        writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
      }
      if (size.defined) {
        writer.writeCustom("size", CustomType.LONG, size.value)
      }
      if (size_gte.defined) {
        // The _gte and _lte fields are separate bounds; for example, size_gte = 100 together with
        // size_lte = 500 writes both keys, each with its own value.
        writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
      }
      if (size_lte.defined) {
        writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
      }
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
      }
      if (creationDate_gte.defined) {
        writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
      }
      if (creationDate_lte.defined) {
        writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
      }
    }
  }
}
