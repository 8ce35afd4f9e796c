/*
 * Serializes an extraction filter as a GraphQL input object. Each property is an Apollo Input, and
 * a key is written only when that Input is defined, so absent properties are left out while a
 * defined null is sent as null. AND and OR hold nested filters of this same type, so filters can
 * nest to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

// Filtre d'extraction
@kotlin.Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "UNUSED_VALUE", "DEPRECATION", "USELESS_CAST", "RedundantExplicitType")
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
   * The lambda runs only when marshal is called with a writer, and it writes keys in declaration
   * order.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A defined null makes let return null, so writeList gets null, while an empty list gives a
      // writer with no items.
      writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    // Each nested filter's marshaller may write its own AND/OR lists, recursing until no filter
    // defines them.
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // id, regionId and createdBy are URIs converted by the NXRN scalar adapter.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    if (size.defined) {
      // The three size keys are independent, so size_gte and size_lte can be sent together.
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
    if (creationDate.defined) {
      // Dates pass as raw strings to the DATETIME adapter, with no format check here.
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
