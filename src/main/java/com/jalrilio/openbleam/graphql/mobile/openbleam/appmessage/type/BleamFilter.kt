package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filter input for querying bleams.
 */
data class BleamFilter(
    val oR: Input<List<BleamFilter>> = Input.absent(),
    val aND: Input<List<BleamFilter>> = Input.absent(),
    val id: Input<URI> = Input.absent(),
    val id_ne: Input<URI> = Input.absent(),
    val id_in: Input<List<URI>> = Input.absent(),
    val externalId: Input<String> = Input.absent(),
    val externalId_ne: Input<String> = Input.absent(),
    val externalId_in: Input<List<String>> = Input.absent(),
    val externalId_exists: Input<Boolean> = Input.absent(),
    val workspace: Input<URI> = Input.absent(),
    val workspace_ne: Input<URI> = Input.absent(),
    /**
     * The list of UBcodes.
     */
    val ubcode_in: Input<List<String>> = Input.absent(),
    /**
     * The list of UBcodes to exclude from the results.
     */
    val ubcode_nin: Input<List<String>> = Input.absent(),
    /**
     * The range of UBcodes to include in the results.
     */
    val ubcode_inRange: Input<UbcodeRangeData> = Input.absent(),
    /**
     * The range of UBcodes to exclude from the results.
     */
    val ubcode_ninRange: Input<UbcodeRangeData> = Input.absent(),
    val createdBy: Input<URI> = Input.absent(),
    /**
     * The date and time when the object was created.
     */
    val creationDate: Input<String> = Input.absent(),
    /**
     * The date and time to query for before when the object was created.
     */
    val creationDate_lt: Input<String> = Input.absent(),
    /**
     * The date and time to query for before or when the object was created.
     */
    val creationDate_lte: Input<String> = Input.absent(),
    /**
     * The date and time to query for after when the object was created.
     */
    val creationDate_gt: Input<String> = Input.absent(),
    /**
     * The date and time to query for after or when the object was created.
     */
    val creationDate_gte: Input<String> = Input.absent(),
    val lastUpdatedBy: Input<URI> = Input.absent(),
    /**
     * The date and time when the object was last updated.
     */
    val lastUpdateDate: Input<String> = Input.absent(),
    /**
     * The date and time to query for before when the object was last updated.
     */
    val lastUpdateDate_lt: Input<String> = Input.absent(),
    /**
     * The date and time to query for before or when the object was last updated.
     */
    val lastUpdateDate_lte: Input<String> = Input.absent(),
    /**
     * The date and time to query for after when the object was last updated.
     */
    val lastUpdateDate_gt: Input<String> = Input.absent(),
    /**
     * The date and time to query for after or when the object was last updated.
     */
    val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
  // Writes only fields whose Input is defined, so a field left as Input.absent() is omitted from
  // the request entirely. A field set to a defined null is still written, as an explicit null.
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (oR.defined) {
        // The Kotlin name oR goes out as "OR". Each nested filter runs its own marshaller, so OR
        // and AND groups can nest to any depth. An empty list is written as an empty list, not
        // skipped.
        writer.writeList("OR", oR.value?.let { it -> InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeObject(it.marshaller()) } } }
            )
      }
      if (aND.defined) {
        // Written as "AND", with the same nesting and null handling as OR above.
        writer.writeList("AND", aND.value?.let { it -> InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeObject(it.marshaller()) } } }
            )
      }
      if (id.defined) {
        // The URI is not written as plain text here; it is converted by the adapter registered for
        // the NXRN custom scalar.
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_ne.defined) {
        writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
      }
      if (id_in.defined) {
        // Each element goes through the NXRN adapter on its own. A null list value writes "id_in"
        // as null rather than leaving it out.
        writer.writeList("id_in", id_in.value?.let { it -> InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) } } }
            )
      }
      if (externalId.defined) {
        writer.writeString("externalId", externalId.value)
      }
      if (externalId_ne.defined) {
        writer.writeString("externalId_ne", externalId_ne.value)
      }
      if (externalId_in.defined) {
        writer.writeList("externalId_in", externalId_in.value?.let { it -> InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeString(it) } } }
            )
      }
      if (externalId_exists.defined) {
        writer.writeBoolean("externalId_exists", externalId_exists.value)
      }
      if (workspace.defined) {
        writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
      }
      if (workspace_ne.defined) {
        writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
      }
      if (ubcode_in.defined) {
        // The codes are plain Strings in Kotlin but are sent as the UBCODE custom scalar, element
        // by element.
        writer.writeList("ubcode_in", ubcode_in.value?.let { it -> InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) } } }
            )
      }
      if (ubcode_nin.defined) {
        writer.writeList("ubcode_nin", ubcode_nin.value?.let { it -> InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) } } }
            )
      }
      if (ubcode_inRange.defined) {
        // The range is written as a nested object through its own marshaller; a defined null range
        // is written as null.
        writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
      }
      if (ubcode_ninRange.defined) {
        writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
      }
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        // Dates are held as Strings and handed unparsed to the DATETIME adapter, so any format
        // check happens there or on the server, not here.
        writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
      }
      if (creationDate_lt.defined) {
        writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
      }
      if (creationDate_lte.defined) {
        writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
      }
      if (creationDate_gt.defined) {
        writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
      }
      if (creationDate_gte.defined) {
        writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
      }
      if (lastUpdatedBy.defined) {
        writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
      }
      if (lastUpdateDate.defined) {
        writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
      }
      if (lastUpdateDate_lt.defined) {
        writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
      }
      if (lastUpdateDate_lte.defined) {
        writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
      }
      if (lastUpdateDate_gt.defined) {
        writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
      }
      if (lastUpdateDate_gte.defined) {
        writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
      }
    }
  }
}
