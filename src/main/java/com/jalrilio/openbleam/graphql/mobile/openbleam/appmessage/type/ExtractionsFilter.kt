/*
 * Builds a GraphQL input object that filters extractions by id, region, creator, size and creation
 * date, and lets filters be combined through nested AND and OR lists of the same type. Each
 * property is wrapped in Input, so absent fields are left out of the request while defined fields,
 * even ones defined as null, are written. The marshaller checks the properties in declaration
 * order and recurses into nested filters.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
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
    if (aND.defined) {
      // A defined list holding null is written as an explicit null. Otherwise each nested filter
      // writes itself through its own marshaller, so a tree such as AND[OR[a, b], c] is written
      // depth-first.
      writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (id.defined) {
      // URI values are written through the scalar type CustomType.NXRN rather than as plain
      // strings, and regionId and createdBy follow the same pattern.
      writer.writeCustom("id", CustomType.NXRN as ScalarType, id.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN as ScalarType, regionId.value)
    }
    if (size.defined) {
      // The exact, _gte and _lte size fields are independent, so setting size_gte = 10 and
      // size_lte = 20 sends both bounds.
      writer.writeCustom("size", CustomType.LONG as ScalarType, size.value)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG as ScalarType, size_gte.value)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG as ScalarType, size_lte.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN as ScalarType, createdBy.value)
    }
    if (creationDate.defined) {
      // Creation dates are held as String but written under the DATETIME scalar type.
      writer.writeCustom("creationDate", CustomType.DATETIME as ScalarType, creationDate.value)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME as ScalarType, creationDate_gte.value)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME as ScalarType, creationDate_lte.value)
    }
  }
}
