/*
 * Turns a filter over extractions into GraphQL input fields through Apollo's InputFieldMarshaller.
 * A field is written only when its Input is defined, so fields left at Input.absent() are omitted,
 * while a defined Input holding null still reaches the writer as null. AND and OR hold nested
 * filters of the same type, each written by its own marshaller, so filters can nest to any depth.
 * The other fields go out as custom scalars tagged with CustomType entries.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ExtractionsFilter (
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
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (aND.defined) {
        // A defined but null list makes the let yield null, so null is passed to writeList rather
        // than an empty list; otherwise each nested filter is written as an object in order.
        writer.writeList("AND", aND.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in list) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      if (oR.defined) {
        writer.writeList("OR", oR.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in list) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      if (id.defined) {
        // id, regionId and createdBy are URIs written under the CustomType.NXRN tag, so the
        // writer's scalar handling for that tag decides their wire form.
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (regionId.defined) {
        writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
      }
      if (size.defined) {
        writer.writeCustom("size", CustomType.LONG, size.value)
      }
      // The _gte and _lte suffixes are written verbatim as key names, so the server sees size_gte
      // and size_lte beside size.
      if (size_gte.defined) {
        writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
      }
      if (size_lte.defined) {
        writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
      }
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        // The creationDate fields are plain Strings tagged as DATETIME, so they are passed to the
        // writer unparsed.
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
