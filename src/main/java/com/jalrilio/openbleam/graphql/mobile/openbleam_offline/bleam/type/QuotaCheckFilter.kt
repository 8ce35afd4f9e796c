/*
 * Builds a GraphQL input object for filtering quota checks and serializes it through Apollo's
 * input marshaller. Each field is wrapped in `Input`, so the marshaller can tell a field left out
 * from one deliberately set to null. The OR and AND lists hold further filters of this same type,
 * which lets filters nest to any depth. URI values go out as the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to `Input.absent()`, so the request carries only the keys a caller
 * actually sets.
 */
data class QuotaCheckFilter(
  val oR: Input<List<QuotaCheckFilter>?> = Input.absent(),
  val aND: Input<List<QuotaCheckFilter>?> = Input.absent(),
  val quotaTypeId_in: Input<List<URI>?> = Input.absent(),
  val quotaTypeId_nin: Input<List<URI>?> = Input.absent(),
  val quotaId_in: Input<List<URI>?> = Input.absent(),
  val quotaId_nin: Input<List<URI>?> = Input.absent(),
  val workspaceId: Input<URI?> = Input.absent(),
  val workspaceId_exists: Input<Boolean?> = Input.absent(),
  val used: Input<Int?> = Input.absent(),
  val used_gt: Input<Int?> = Input.absent(),
  val used_gte: Input<Int?> = Input.absent(),
  val used_lt: Input<Int?> = Input.absent(),
  val used_lte: Input<Int?> = Input.absent()
) : InputType {
  /**
   * Only fields whose `defined` flag is true are written, in declaration order; a defined field
   * holding null is still written, with a null value.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // Each nested filter serializes itself through its own marshaller, so deep nesting recurses;
      // a null list skips building a `ListWriter` and passes null on.
      writer.writeList("OR", oR.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { it.marshaller().let { listItemWriter.writeObject(it) } }
      } })
    }
    if (aND.defined) {
      // Built the same way as OR, so nested filters inside AND recurse too.
      writer.writeList("AND", aND.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { it.marshaller().let { listItemWriter.writeObject(it) } }
      } })
    }
    if (quotaTypeId_in.defined) {
      // Each URI is written with the NXRN scalar adapter; an empty list still produces an empty
      // list under the key.
      writer.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
      } })
    }
    if (quotaTypeId_nin.defined) {
      writer.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
      } })
    }
    if (quotaId_in.defined) {
      writer.writeList("quotaId_in", quotaId_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
      } })
    }
    if (quotaId_nin.defined) {
      writer.writeList("quotaId_nin", quotaId_nin.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
      } })
    }
    if (workspaceId.defined) {
      // This single ID uses the same NXRN scalar as the ID lists above.
      writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
    }
    if (workspaceId_exists.defined) {
      writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
    }
    if (used.defined) {
      // The count keys are written independently of each other: for example, `used_gte=5` together
      // with `used_lt=10` writes both keys.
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
