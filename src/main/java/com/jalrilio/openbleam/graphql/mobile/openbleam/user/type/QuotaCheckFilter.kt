/*
 * Builds a GraphQL input filter for quota checks as an Apollo InputType, and its marshaller writes
 * only the fields the caller set. Each property is an Input wrapper: absent ones are skipped,
 * while defined ones holding null are written as explicit null. OR and AND hold nested filters,
 * and each is written by calling that filter's own marshaller. Identifier fields go through the
 * NXRN custom scalar, and the used fields are written as plain integers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every parameter defaults to Input.absent(), so a filter built with no arguments writes no fields
 * at all.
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
   * Fields are written in declaration order, each behind its own defined check, so a new field
   * needs both a constructor parameter and a matching block here.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      var `$oR`: List<QuotaCheckFilter>? = this@QuotaCheckFilter.oR.value
      writer.writeList("OR", `$oR`.let {
        // A defined but null list reaches writeList as null instead of being skipped, which keeps
        // an explicit null distinct from an absent field.
        if(it == null) null
        else  InputFieldWriter.ListWriter { listItemWriter ->
          for(item in it) {
            // Nesting recurses once per level, because each nested filter writes its own OR and
            // AND lists the same way.
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
      var `$aND`: List<QuotaCheckFilter>? = this@QuotaCheckFilter.aND.value
      // The wire key comes from this string literal, "AND", not from the property name aND.
      writer.writeList("AND", `$aND`.let {
        if(it == null) null
        else  InputFieldWriter.ListWriter { listItemWriter ->
          for(item in it) {
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (quotaTypeId_in.defined) {
      var `$quotaTypeId_in`: List<URI>? = this@QuotaCheckFilter.quotaTypeId_in.value
      writer.writeList("quotaTypeId_in", `$quotaTypeId_in`.let {
        if(it == null) null
        else  InputFieldWriter.ListWriter { listItemWriter ->
          for(item in it) {
            // Each URI is written through the NXRN scalar, and an empty list is still written as
            // an empty list.
            listItemWriter.writeCustom(CustomType.NXRN as ScalarType, item)
          }
        }
      })
    }
    if (quotaTypeId_nin.defined) {
      var `$quotaTypeId_nin`: List<URI>? = this@QuotaCheckFilter.quotaTypeId_nin.value
      writer.writeList("quotaTypeId_nin", `$quotaTypeId_nin`.let {
        if(it == null) null
        else  InputFieldWriter.ListWriter { listItemWriter ->
          for(item in it) {
            listItemWriter.writeCustom(CustomType.NXRN as ScalarType, item)
          }
        }
      })
    }
    if (quotaId_in.defined) {
      var `$quotaId_in`: List<URI>? = this@QuotaCheckFilter.quotaId_in.value
      writer.writeList("quotaId_in", `$quotaId_in`.let {
        if(it == null) null
        else  InputFieldWriter.ListWriter { listItemWriter ->
          for(item in it) {
            listItemWriter.writeCustom(CustomType.NXRN as ScalarType, item)
          }
        }
      })
    }
    if (quotaId_nin.defined) {
      var `$quotaId_nin`: List<URI>? = this@QuotaCheckFilter.quotaId_nin.value
      writer.writeList("quotaId_nin", `$quotaId_nin`.let {
        if(it == null) null
        else  InputFieldWriter.ListWriter { listItemWriter ->
          for(item in it) {
            listItemWriter.writeCustom(CustomType.NXRN as ScalarType, item)
          }
        }
      })
    }
    if (workspaceId.defined) {
      var `$workspaceId`: URI? = this@QuotaCheckFilter.workspaceId.value
      // A single URI is written by name with writeCustom on the field writer, while list elements
      // use the list item writer.
      writer.writeCustom("workspaceId", CustomType.NXRN, `$workspaceId`)
    }
    if (workspaceId_exists.defined) {
      var `$workspaceId_exists`: Boolean? = this@QuotaCheckFilter.workspaceId_exists.value
      // A defined null Boolean is sent as explicit null.
      writer.writeBoolean("workspaceId_exists", `$workspaceId_exists`)
    }
    if (used.defined) {
      var `$used`: Int? = this@QuotaCheckFilter.used.value
      writer.writeInt("used", `$used`)
    }
    // The bounds are written independently, so contradictory values such as used_gt 10 with
    // used_lt 5 are sent unchanged.
    if (used_gt.defined) {
      var `$used_gt`: Int? = this@QuotaCheckFilter.used_gt.value
      writer.writeInt("used_gt", `$used_gt`)
    }
    if (used_gte.defined) {
      var `$used_gte`: Int? = this@QuotaCheckFilter.used_gte.value
      writer.writeInt("used_gte", `$used_gte`)
    }
    if (used_lt.defined) {
      var `$used_lt`: Int? = this@QuotaCheckFilter.used_lt.value
      writer.writeInt("used_lt", `$used_lt`)
    }
    if (used_lte.defined) {
      var `$used_lte`: Int? = this@QuotaCheckFilter.used_lte.value
      writer.writeInt("used_lte", `$used_lte`)
    }
  }
}
