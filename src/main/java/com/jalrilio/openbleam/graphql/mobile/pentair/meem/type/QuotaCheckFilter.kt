/*
 * Builds a GraphQL input object for filtering quota checks and turns it into request fields
 * through Apollo's marshaller. Each property is wrapped in Input, so an absent value is left out
 * of the request, while a value that is defined but null is sent as an explicit null. OR and AND
 * hold nested filters of this same type. Marshalling therefore recurses through each nested item's
 * own marshaller. Identifier values are written with the NXRN custom scalar adapter instead of as
 * plain strings.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every parameter defaults to absent, so QuotaCheckFilter() produces an empty filter object.
 */
data class QuotaCheckFilter(
  val oR: Input<List<QuotaCheckFilter>?> = Input.absent(),
  val aND: Input<List<QuotaCheckFilter>?> = Input.absent(),
  val quotaTypeId_in: Input<List<URI?>?> = Input.absent(),
  val quotaTypeId_nin: Input<List<URI?>?> = Input.absent(),
  val quotaId_in: Input<List<URI?>?> = Input.absent(),
  val quotaId_nin: Input<List<URI?>?> = Input.absent(),
  val workspaceId: Input<URI?> = Input.absent(),
  val workspaceId_exists: Input<Boolean?> = Input.absent(),
  val used: Input<Int?> = Input.absent(),
  val used_gt: Input<Int?> = Input.absent(),
  val used_gte: Input<Int?> = Input.absent(),
  val used_lt: Input<Int?> = Input.absent(),
  val used_lte: Input<Int?> = Input.absent()
) : InputType {
  /**
   * Fields are written in the order of the if blocks below, and only when Apollo calls the
   * returned marshaller with a writer.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (oR.defined) {
      // A defined null list is written as null, which is different from leaving the OR key out.
      writer.writeList("OR", if (oR.value != null) InputFieldWriter.ListWriter.invoke { listItemWriter ->
          for (item in oR.value!!)
          listItemWriter.writeObject(item.marshaller()) } else null)
    }
    if (aND.defined) {
      writer.writeList("AND", if (aND.value != null) InputFieldWriter.ListWriter.invoke { listItemWriter ->
          for (item in aND.value!!)
          listItemWriter.writeObject(item.marshaller()) } else null)
    }
    if (quotaTypeId_in.defined) {
      // List items may be null, and each one still goes through the NXRN adapter.
      writer.writeList("quotaTypeId_in", if (quotaTypeId_in.value != null) InputFieldWriter.ListWriter.invoke { listItemWriter ->
          for (item in
          quotaTypeId_in.value!!) listItemWriter.writeCustom(CustomType.NXRN, item) } else null)
    }
    if (quotaTypeId_nin.defined) {
      writer.writeList("quotaTypeId_nin", if (quotaTypeId_nin.value != null) InputFieldWriter.ListWriter.invoke { listItemWriter ->
          for (item
          in quotaTypeId_nin.value!!) listItemWriter.writeCustom(CustomType.NXRN, item) } else null)
    }
    if (quotaId_in.defined) {
      writer.writeList("quotaId_in", if (quotaId_in.value != null) InputFieldWriter.ListWriter.invoke { listItemWriter ->
          for (item in
          quotaId_in.value!!) listItemWriter.writeCustom(CustomType.NXRN, item) } else null)
    }
    if (quotaId_nin.defined) {
      writer.writeList("quotaId_nin", if (quotaId_nin.value != null) InputFieldWriter.ListWriter.invoke { listItemWriter ->
          for (item in
          quotaId_nin.value!!) listItemWriter.writeCustom(CustomType.NXRN, item) } else null)
    }
    if (workspaceId.defined) {
      // Unlike the list fields, this writes a single scalar, which may be null.
      writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
    }
    if (workspaceId_exists.defined) {
      writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
    }
    // Each bound is written on its own, so used_gt = 5 together with used_lt = 10 sends both keys.
    if (used.defined) {
      writer.writeInt("used", used.value)
    }
    if (used_gt.defined) {
      writer.writeInt("used_gt", used_gt.value)
    }
    if (used_gte.defined) {
      writer.writeInt("used_gte", used_gte.value)
    }
    if (used_lt.defined) {
      writer.writeInt("used_lt", used_lt.value)
    }
    if (used_lte.defined) {
      writer.writeInt("used_lte", used_lte.value)
    }
  }
}
