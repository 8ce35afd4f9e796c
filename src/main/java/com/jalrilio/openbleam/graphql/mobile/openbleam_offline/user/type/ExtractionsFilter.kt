package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Input options to filter a list of extractions.
 *
 * @property aND Nested filters, written as the "AND" field.
 * @property oR Nested filters, written as the "OR" field.
 * @property id Extraction id, exactly.
 * @property regionId Region id of the extractions, exactly.
 * @property size Size of the extractions, exactly.
 * @property size_gte Size of the extractions, minimum.
 * @property size_lte Size of the extractions, maximum.
 * @property createdBy Creator of the extractions, exactly.
 * @property creationDate Creation date of the extractions.
 * @property creationDate_gte Creation date of the extractions, minimum.
 * @property creationDate_lte Creation date of the extractions, maximum.
 */
public data class ExtractionsFilter(
  public val aND: Input<List<ExtractionsFilter>> = Input.absent(),
  public val oR: Input<List<ExtractionsFilter>> = Input.absent(),
  public val id: Input<URI> = Input.absent(),
  public val regionId: Input<URI> = Input.absent(),
  public val size: Input<Long> = Input.absent(),
  public val size_gte: Input<Long> = Input.absent(),
  public val size_lte: Input<Long> = Input.absent(),
  public val createdBy: Input<URI> = Input.absent(),
  public val creationDate: Input<String> = Input.absent(),
  public val creationDate_gte: Input<String> = Input.absent(),
  public val creationDate_lte: Input<String> = Input.absent()
) : InputType {
  /**
   * Only fields whose Input is defined are written. Absent ones are left out of the object
   * entirely, so the server applies its own defaults. A defined input holding null is still sent,
   * as an explicit null.
   */
  public override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // Each nested filter marshals itself recursively, in list order. An empty list writes an
      // empty "AND" array, while a null list writes null.
      writer.writeList("AND", aND.value?.let { inList -> InputFieldWriter.ListWriter { listItemWriter -> inList.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { inList -> InputFieldWriter.ListWriter { listItemWriter -> inList.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (id.defined) {
      // The URI is handed to the NXRN custom scalar adapter, so that adapter decides its wire
      // form.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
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
    if (creationDate.defined) {
      // The date stays a String here and is passed as is to the DATETIME scalar adapter.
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
