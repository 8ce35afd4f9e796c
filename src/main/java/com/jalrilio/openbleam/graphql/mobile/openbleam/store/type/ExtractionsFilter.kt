/*
 * Builds the input object that selects extractions and serializes only the fields the caller set.
 * Each property is an Apollo Input, and the marshaller checks `defined` per field and writes it
 * under its GraphQL name, so absent fields are left out of the request entirely. AND and OR hold
 * nested filters, which are written recursively through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filter for list of extractions.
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
  /**
   * Fields are written in declaration order. For example, a filter with only size_gte = 100 and
   * size_lte = 500 produces just those two keys, and every other field stays absent and is
   * skipped.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A defined list whose value is null becomes null through the safe call and is passed to
      // writeList as null. Otherwise each nested filter is written as an object, so the nesting
      // depth follows the data.
      writer.writeList("AND", aND.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                list.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
              }
            }
          })
    }

    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                list.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
              }
            }
          })
    }

    // Identifiers are passed with their custom scalar type so the writer can convert the URI
    // through the adapter registered for that type.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }

    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }

    // size is an exact match, while the _gte and _lte fields bound it from below and above, and
    // setting both gives a range.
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

    // Dates are kept as strings and written with the DATETIME custom type, and their format is not
    // checked here.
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
