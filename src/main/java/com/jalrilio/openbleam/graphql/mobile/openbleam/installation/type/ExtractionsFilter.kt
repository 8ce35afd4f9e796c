/*
 * Turns a filter over extractions into GraphQL input fields, writing only the properties whose
 * Input wrapper is defined, so absent ones are left out of the request. The AND and OR lists hold
 * further ExtractionsFilter values, and each is written through its own marshaller, so filters
 * nest to any depth. Scalar values go through writeCustom with a CustomType, which tells the
 * writer which scalar conversion to apply.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent() and is then skipped. A property whose Input is defined
 * but holds null is still written, as an explicit null.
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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A null list makes value?.let yield null, so AND is sent as null. An empty list yields a
      // writer that adds no items, so AND is sent as an empty list.
      writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemValue ->
            listItemWriter.writeObject(listItemValue.marshaller())
          }
        }
      })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemValue ->
            listItemWriter.writeObject(listItemValue.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    // size, size_gte and size_lte are checked separately, so any combination of the three can
    // appear in one filter.
    if (size.defined) {
      writer.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // The creationDate fields are plain Strings passed to the DATETIME scalar unchanged. This code
    // does not parse or check them.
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
