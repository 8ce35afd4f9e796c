/*
 * Builds a GraphQL quota-check filter that Apollo serializes field by field. Each property is an
 * Input that defaults to absent. The marshaller writes only the properties marked defined, so
 * absent ones are left out of the request, while a defined property holding null passes null to
 * the writer. OR and AND hold nested filters, each written through its own marshaller. URI values
 * go through the CustomType.NXRN scalar adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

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
   * Each block tests defined rather than null, which keeps "not set" apart from "explicitly null".
   * Fields are written in the order they are declared.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (oR.defined) {
          // When the list is null, let is skipped and writeList gets null. Otherwise each nested
          // filter is written as an object by calling its marshaller, so nesting can go as deep as
          // the caller builds it.
          it.writeList("OR", oR.value?.let { _item -> InputFieldWriter.ListWriter { for(_element in _item) {
            it.writeObject(_element.marshaller())
          } } })
        }
    if (aND.defined) {
          it.writeList("AND", aND.value?.let { _item -> InputFieldWriter.ListWriter { for(_element in _item) {
            it.writeObject(_element.marshaller())
          } } })
        }
    if (quotaTypeId_in.defined) {
          it.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { _item -> InputFieldWriter.ListWriter { for(_element in _item) {
            // Each URI element is written through the NXRN adapter after a cast to ScalarType.
            it.writeCustom(CustomType.NXRN as ScalarType, _element)
          } } })
        }
    if (quotaTypeId_nin.defined) {
          it.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { _item -> InputFieldWriter.ListWriter { for(_element in _item) {
            it.writeCustom(CustomType.NXRN as ScalarType, _element)
          } } })
        }
    if (quotaId_in.defined) {
          it.writeList("quotaId_in", quotaId_in.value?.let { _item -> InputFieldWriter.ListWriter { for(_element in _item) {
            it.writeCustom(CustomType.NXRN as ScalarType, _element)
          } } })
        }
    if (quotaId_nin.defined) {
          it.writeList("quotaId_nin", quotaId_nin.value?.let { _item -> InputFieldWriter.ListWriter { for(_element in _item) {
            it.writeCustom(CustomType.NXRN as ScalarType, _element)
          } } })
        }
    if (workspaceId.defined) {
      it.writeCustom("workspaceId", CustomType.NXRN as ScalarType, workspaceId.value)
    }
    if (workspaceId_exists.defined) {
      it.writeBoolean("workspaceId_exists", workspaceId_exists.value)
    }
    // The used bounds are written independently. For example, used_gt = 2 together with used_lte =
    // 5 sends both keys, and nothing here checks that they form a valid range.
    if (used.defined) {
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
