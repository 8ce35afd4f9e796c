/*
 * Turns one extractions filter into GraphQL input fields, writing each property only when its
 * Input is defined so that absent properties are left out of the request. Filters nest: the AND
 * and OR lists hold further ExtractionsFilter objects, and each one is written through its own
 * marshaller, so a tree of filters is marshalled depth first. Identifier, size and date properties
 * are written as custom scalar types, not as plain strings or numbers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * An input object to specify the filters of the [extractions] query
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
   * Returns a new marshaller on each call, and that marshaller writes the properties in the fixed
   * order shown below.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A defined Input with a null value still enters this branch, so writeList receives null and
      // the field is sent as an explicit null. For example, Input.optional(null) gives "AND":
      // null, while Input.absent() gives no AND key.
      if (aND.defined) {
        // Each list item is itself a filter, so writeObject recurses into that item's marshaller,
        // and an empty list is written as an empty array.
        writer.writeList("AND", aND.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItem ->
              listItemWriter.writeObject(listItem.marshaller())
            }
          }
        })
      }
      if (oR.defined) {
        writer.writeList("OR", oR.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItem ->
              listItemWriter.writeObject(listItem.marshaller())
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
      // Sizes are Long values sent through the LONG custom scalar, so the writer's adapter for
      // that type decides how they are encoded.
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
      // Creation dates are held as String but written with the DATETIME custom scalar, so the
      // string goes to that scalar's adapter without being parsed here.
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
