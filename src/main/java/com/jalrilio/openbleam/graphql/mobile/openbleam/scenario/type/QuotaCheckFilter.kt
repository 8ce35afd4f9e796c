/*
 * Turns a filter over quota checks into a GraphQL input object, and Apollo's marshaller writes it
 * out as request variables. Each property is an Apollo Input, so an absent field is left out of
 * the output, while one set to null is still written as an explicit null. OR and AND hold nested
 * filters of this same type, and each nested item is written by its own marshaller, so filters can
 * nest to any depth. URI values are written through the CustomType.NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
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
   * Returns a lambda that does nothing until the writer invokes it; it then checks each Input's
   * defined flag in declaration order and writes the field under its GraphQL name.
   */
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (oR.defined) {
        // A present-but-null OR makes let yield null, so the list itself is written as null; two
        // nested filters give a two-element OR list.
        writer.writeList("OR", oR.value?.let { _value -> 
          InputFieldWriter.ListWriter { listItemWriter ->
            _value.forEach { _item -> listItemWriter.writeObject(_item.marshaller()) }
          }
        })
      }
      if (aND.defined) {
        writer.writeList("AND", aND.value?.let { _value -> 
          InputFieldWriter.ListWriter { listItemWriter ->
            _value.forEach { _item -> listItemWriter.writeObject(_item.marshaller()) }
          }
        })
      }
      // Each URI in these lists is written as an NXRN custom scalar, not as a plain string.
      if (quotaTypeId_in.defined) {
        writer.writeList("quotaTypeId_in", quotaTypeId_in.value?.let { _value -> 
          InputFieldWriter.ListWriter { listItemWriter ->
            _value.forEach { _item -> listItemWriter.writeCustom(CustomType.NXRN, _item) }
          }
        })
      }
      if (quotaTypeId_nin.defined) {
        writer.writeList("quotaTypeId_nin", quotaTypeId_nin.value?.let { _value -> 
          InputFieldWriter.ListWriter { listItemWriter ->
            _value.forEach { _item -> listItemWriter.writeCustom(CustomType.NXRN, _item) }
          }
        })
      }
      if (quotaId_in.defined) {
        writer.writeList("quotaId_in", quotaId_in.value?.let { _value -> 
          InputFieldWriter.ListWriter { listItemWriter ->
            _value.forEach { _item -> listItemWriter.writeCustom(CustomType.NXRN, _item) }
          }
        })
      }
      if (quotaId_nin.defined) {
        writer.writeList("quotaId_nin", quotaId_nin.value?.let { _value -> 
          InputFieldWriter.ListWriter { listItemWriter ->
            _value.forEach { _item -> listItemWriter.writeCustom(CustomType.NXRN, _item) }
          }
        })
      }
      // Only one workspace URI can be matched here; its presence test is a separate boolean field.
      if (workspaceId.defined) {
        writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
      }
      if (workspaceId_exists.defined) {
        writer.writeBoolean("workspaceId_exists", workspaceId_exists.value)
      }
      // The value may be null here when the Input was made present with null.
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
}
