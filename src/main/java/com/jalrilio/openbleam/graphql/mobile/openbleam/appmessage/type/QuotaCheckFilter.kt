/*
 * Builds a GraphQL input object for filtering quota check records and writes it out as wire
 * fields. Every property is an Apollo Input that starts absent, and marshaller writes only the
 * properties marked defined, under their GraphQL names. OR and AND hold nested filters whose own
 * marshallers are called in turn, so filters can nest to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filters for querying quota check records.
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
   * Tests defined rather than the value, so a property set to an explicit null is sent as null,
   * while an absent one is left out. Setting only used_gte and used_lt, for example, writes just
   * those two keys.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // A defined but null list passes a null ListWriter and so sends null. Otherwise each nested
      // filter is written as an object by its own marshaller.
      writer.writeList("OR", oR.value?.let { list -> InputFieldWriter.ListWriter {
        for (item in list) {
          it.writeObject(item.marshaller())
        }
      } })
    }
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { list -> InputFieldWriter.ListWriter {
        for (item in list) {
          it.writeObject(item.marshaller())
        }
      } })
    }
    // The four id list filters write each URI through the NXRN custom scalar adapter.
    if (quotaTypeId_in.defined) {
      writer.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { list -> InputFieldWriter.ListWriter {
        for (item in list) {
          it.writeCustom(CustomType.NXRN, item)
        }
      } })
    }
    if (quotaTypeId_nin.defined) {
      writer.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { list -> InputFieldWriter.ListWriter {
        for (item in list) {
          it.writeCustom(CustomType.NXRN, item)
        }
      } })
    }
    if (quotaId_in.defined) {
      writer.writeList("quotaId_in", quotaId_in.value?.let { list -> InputFieldWriter.ListWriter {
        for (item in list) {
          it.writeCustom(CustomType.NXRN, item)
        }
      } })
    }
    if (quotaId_nin.defined) {
      writer.writeList("quotaId_nin", quotaId_nin.value?.let { list -> InputFieldWriter.ListWriter {
        for (item in list) {
          it.writeCustom(CustomType.NXRN, item)
        }
      } })
    }
    // A single URI goes straight through the same scalar adapter, with no list wrapper.
    if (workspaceId.defined) {
      writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
    }
    if (workspaceId_exists.defined) {
      writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
    }
    // Each defined used field is written as its own integer key, alongside any others that are
    // set.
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
