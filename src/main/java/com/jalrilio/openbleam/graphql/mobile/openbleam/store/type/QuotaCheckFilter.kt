/*
 * Builds a quota-check filter and turns it into GraphQL input variables through Apollo's InputType
 * contract. Each field is wrapped in Input, so the filter can tell a field that was never set
 * apart from one explicitly set to null. The marshaller writes only the fields that are defined.
 * OR and AND hold nested filters of the same type and are written recursively. URI values are
 * encoded through the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every field defaults to Input.absent(), so a filter built as QuotaCheckFilter(used_gt =
 * Input.optional(5)) marshals to just the key used_gt with value 5.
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
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // An absent field is skipped entirely, while a field that is defined but holds null still
      // emits its key.
      if (oR.defined) {
        val value = oR.value
        // When the defined value is null, the let yields no ListWriter, and writeList then sends
        // an explicit null for OR instead of an empty list.
        val listWriter: InputFieldWriter.ListWriter? = value?.let {
          InputFieldWriter.ListWriter { listItemWriter ->
            for (filter in it) {
              // Each nested filter writes its own defined fields as an object, so the output nests
              // as deeply as the filter tree does.
              listItemWriter.writeObject(filter.marshaller())
            }
          }
        }
        writer.writeList("OR", listWriter)
      }
      if (aND.defined) {
        val value = aND.value
        val listWriter: InputFieldWriter.ListWriter? = value?.let {
          InputFieldWriter.ListWriter { listItemWriter ->
            for (filter in it) {
              listItemWriter.writeObject(filter.marshaller())
            }
          }
        }
        writer.writeList("AND", listWriter)
      }
      if (quotaTypeId_in.defined) {
        val value = quotaTypeId_in.value
        val listWriter: InputFieldWriter.ListWriter? = value?.let {
          InputFieldWriter.ListWriter { listItemWriter ->
            for (uri in it) {
              // Each URI passes through the writer's NXRN scalar handling rather than being
              // written as a plain string.
              listItemWriter.writeCustom(CustomType.NXRN, uri)
            }
          }
        }
        writer.writeList("quotaTypeId_in", listWriter)
      }
      if (quotaTypeId_nin.defined) {
        val value = quotaTypeId_nin.value
        val listWriter: InputFieldWriter.ListWriter? = value?.let {
          InputFieldWriter.ListWriter { listItemWriter ->
            for (uri in it) {
              listItemWriter.writeCustom(CustomType.NXRN, uri)
            }
          }
        }
        writer.writeList("quotaTypeId_nin", listWriter)
      }
      if (quotaId_in.defined) {
        val value = quotaId_in.value
        val listWriter: InputFieldWriter.ListWriter? = value?.let {
          InputFieldWriter.ListWriter { listItemWriter ->
            for (uri in it) {
              listItemWriter.writeCustom(CustomType.NXRN, uri)
            }
          }
        }
        writer.writeList("quotaId_in", listWriter)
      }
      if (quotaId_nin.defined) {
        val value = quotaId_nin.value
        val listWriter: InputFieldWriter.ListWriter? = value?.let {
          InputFieldWriter.ListWriter { listItemWriter ->
            for (uri in it) {
              listItemWriter.writeCustom(CustomType.NXRN, uri)
            }
          }
        }
        writer.writeList("quotaId_nin", listWriter)
      }
      if (workspaceId.defined) {
        // A defined workspaceId with a null value is passed to writeCustom as null, which sends
        // null for the key.
        writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
      }
      if (workspaceId_exists.defined) {
        writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
      }
      if (used.defined) {
        writer.writeInt("used", used.value)
      }
      // The used bounds are written independently, so used_gt = 3 and used_lt = 10 together emit
      // both keys in one object.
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
}
