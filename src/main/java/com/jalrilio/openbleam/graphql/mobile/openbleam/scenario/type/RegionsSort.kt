/*
 * Describes one sort entry for regions, with an optional direction per sortable column, and turns
 * it into GraphQL input by writing each set direction's rawValue as a string. RegionsQuery places
 * a list of these under its sort key, so several entries can be combined and their list order is
 * kept.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsSort(
  val id: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val extracted: Input<SortDirection> = Input.absent(),
  val isExhausted: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      @Suppress("UNCHECKED_CAST")
      override fun marshal(writer: InputFieldWriter) {
        // Every field follows the same rule: an absent Input is omitted, a defined null is written
        // as null, and otherwise the direction's rawValue is written.
        if (this@RegionsSort.id.defined) {
          writer.writeString("id", this@RegionsSort.id.value?.rawValue)
        }
        if (this@RegionsSort.size.defined) {
          writer.writeString("size", this@RegionsSort.size.value?.rawValue)
        }
        if (this@RegionsSort.extracted.defined) {
          writer.writeString("extracted", this@RegionsSort.extracted.value?.rawValue)
        }
        if (this@RegionsSort.isExhausted.defined) {
          writer.writeString("isExhausted", this@RegionsSort.isExhausted.value?.rawValue)
        }
        if (this@RegionsSort.createdBy.defined) {
          writer.writeString("createdBy", this@RegionsSort.createdBy.value?.rawValue)
        }
        if (this@RegionsSort.creationDate.defined) {
          writer.writeString("creationDate", this@RegionsSort.creationDate.value?.rawValue)
        }
        if (this@RegionsSort.lastUpdatedBy.defined) {
          writer.writeString("lastUpdatedBy", this@RegionsSort.lastUpdatedBy.value?.rawValue)
        }
        if (this@RegionsSort.lastUpdateDate.defined) {
          // Fields are written in declaration order, and several may be set in one entry; nothing
          // here limits an entry to a single column.
          writer.writeString("lastUpdateDate", this@RegionsSort.lastUpdateDate.value?.rawValue)
        }
      }
    }
  }
}
