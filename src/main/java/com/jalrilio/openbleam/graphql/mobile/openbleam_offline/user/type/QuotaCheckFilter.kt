/*
 * Builds the input object for a GraphQL quota-check filter and writes it into an Apollo request.
 * Each property is an Input that defaults to absent. The marshaller writes only the properties
 * marked defined, so unset fields are left out of the request. OR and AND hold nested filters, and
 * each nested filter is written by its own marshaller, so conditions can nest to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Input.present(null) is still defined, so its key is written with a null value, while the default
 * Input.absent() leaves the key out entirely.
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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // If OR is defined with a null list, let returns null and writeList gets null instead of a
      // ListWriter; otherwise each nested filter recursively writes its own fields as one list
      // object.
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }

    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }

    // Each URI is written through the CustomType.NXRN scalar adapter, so the registered scalar
    // mapping decides how the id appears on the wire.
    if (quotaTypeId_in.defined) {
      writer.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }

    if (quotaTypeId_nin.defined) {
      writer.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }

    if (quotaId_in.defined) {
      writer.writeList("quotaId_in", quotaId_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }

    if (quotaId_nin.defined) {
      writer.writeList("quotaId_nin", quotaId_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }

    if (workspaceId.defined) {
      writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
    }

    if (workspaceId_exists.defined) {
      writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
    }

    // The used bounds are written independently and nothing here checks them against each other;
    // used_gt = 5 with used_lt = 3 is sent as given.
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
