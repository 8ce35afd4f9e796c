/*
 * Turns a quota-check query filter into GraphQL input fields through Apollo's input marshalling.
 * Each property is an Input wrapper, and the marshaller writes only the properties whose wrapper
 * is defined, so absent fields never reach the request. OR and AND hold nested filters of the same
 * type, each written as an object by its own marshaller, so filters can nest to any depth. Every
 * URI value, whether alone or in a list, is written through the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Defaults are Input.absent(), so the field is left out. An Input that is defined but holds null
 * still passes the defined check, and value?.let then passes null, so the key is written with an
 * explicit null value.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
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
      // Each nested filter is written recursively. For example, OR = [filter(used_gt = 5),
      // filter(used_lt = 2)] produces two objects, each holding one key.
      writer.writeList("OR", oR.value?.let { _value ->
        InputFieldWriter.ListWriter { list_Writer ->
          _value.forEach { list_Item ->
            list_Writer.writeObject(list_Item.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { _value ->
        InputFieldWriter.ListWriter { list_Writer ->
          _value.forEach { list_Item ->
            list_Writer.writeObject(list_Item.marshaller())
          }
        }
      })
    }
    if (quotaTypeId_in.defined) {
      // List items are URIs, so each one is serialized through the NXRN scalar type, not as a
      // plain string.
      writer.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { _value ->
        InputFieldWriter.ListWriter { list_Writer ->
          _value.forEach { list_Item ->
            list_Writer.writeCustom(CustomType.NXRN as ScalarType, list_Item)
          }
        }
      })
    }
    if (quotaTypeId_nin.defined) {
      writer.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { _value ->
        InputFieldWriter.ListWriter { list_Writer ->
          _value.forEach { list_Item ->
            list_Writer.writeCustom(CustomType.NXRN as ScalarType, list_Item)
          }
        }
      })
    }
    if (quotaId_in.defined) {
      writer.writeList("quotaId_in", quotaId_in.value?.let { _value ->
        InputFieldWriter.ListWriter { list_Writer ->
          _value.forEach { list_Item ->
            list_Writer.writeCustom(CustomType.NXRN as ScalarType, list_Item)
          }
        }
      })
    }
    if (quotaId_nin.defined) {
      writer.writeList("quotaId_nin", quotaId_nin.value?.let { _value ->
        InputFieldWriter.ListWriter { list_Writer ->
          _value.forEach { list_Item ->
            list_Writer.writeCustom(CustomType.NXRN as ScalarType, list_Item)
          }
        }
      })
    }
    if (workspaceId.defined) {
      // The single workspace id uses the same NXRN scalar as the id lists.
      writer.writeCustom("workspaceId", CustomType.NXRN as ScalarType, workspaceId.value)
    }
    if (workspaceId_exists.defined) {
      writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
    }
    // The exact value and the four bounds are written independently. Nothing checks that they
    // agree, so used_gt = 10 and used_lt = 3 are both sent as given.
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
