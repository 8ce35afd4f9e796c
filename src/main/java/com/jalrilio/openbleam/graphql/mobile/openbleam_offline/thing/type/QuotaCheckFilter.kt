/*
 * Builds a GraphQL input object that filters quota checks by quota type, quota, workspace and used
 * count, and serializes it for Apollo requests. Each property is an Apollo Input that starts
 * absent, and marshaller() writes only those marked defined, so unset fields are left out of the
 * request. The OR and AND lists hold filters of this same type, written through their own
 * marshallers, so filters can nest to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a filter with only used_gt set writes a single
 * used_gt entry.
 */
data class QuotaCheckFilter(
  val oR: Input<List<QuotaCheckFilter>> = Input.absent(),
  val aND: Input<List<QuotaCheckFilter>> = Input.absent(),
  val quotaTypeId_in: Input<List<URI>> = Input.absent(),
  val quotaTypeId_nin: Input<List<URI>> = Input.absent(),
  val quotaId_in: Input<List<URI>> = Input.absent(),
  val quotaId_nin: Input<List<URI>> = Input.absent(),
  val workspaceId: Input<URI> = Input.absent(),
  val workspaceId_exists: Input<Boolean> = Input.absent(),
  val used: Input<Int> = Input.absent(),
  val used_gt: Input<Int> = Input.absent(),
  val used_gte: Input<Int> = Input.absent(),
  val used_lt: Input<Int> = Input.absent(),
  val used_lte: Input<Int> = Input.absent()
) : InputType {
  /**
   * Each block checks defined first, so a field set to a null value still reaches the writer while
   * an absent one is skipped.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (oR.defined) {
      // Property oR is written under the key "OR"; a null value passes null instead of a list
      // writer.
      it.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject((it).marshaller()) }
        }
      })

    }
    if (aND.defined) {
      it.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject((it).marshaller()) }
        }
      })

    }
    if (quotaTypeId_in.defined) {
      // URI items go through writeCustom with CustomType.NXRN, so their conversion depends on the
      // scalar handling for that type; the next three list fields repeat this pattern.
      it.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })

    }
    if (quotaTypeId_nin.defined) {
      it.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })

    }
    if (quotaId_in.defined) {
      it.writeList("quotaId_in", quotaId_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })

    }
    if (quotaId_nin.defined) {
      it.writeList("quotaId_nin", quotaId_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })

    }
    if (workspaceId.defined) {
      // workspaceId is a single URI written with the same custom type as the ID lists.
      it.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)

    }
    if (workspaceId_exists.defined) {
      it.writeBoolean("workspaceId_exists", workspaceId_exists.value)

    }
    if (used.defined) {
      // The five used fields are independent: setting both used_gte and used_lt writes two keys,
      // in this order.
      it.writeInt("used", used.value)

    }
    if (used_gt.defined) {
      it.writeInt("used_gt", used_gt.value)

    }
    if (used_gte.defined) {
      it.writeInt("used_gte", used_gte.value)

    }
    if (used_lt.defined) {
      it.writeInt("used_lt", used_lt.value)

    }
    if (used_lte.defined) {
      it.writeInt("used_lte", used_lte.value)

    }
  }
}
