/*
 * Lists the bucket fields that can be sorted on and the direction for each. Every field that is
 * set is written as a string holding its SortDirection raw value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketSort(
  val name: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Only fields that were set are written. For example, setting only name and lastUpdateDate
        // produces an object with just those two keys, in this fixed order.
        if (name.defined) {
          writer.writeString("name", name.value?.rawValue)
        }
        if (createdBy.defined) {
          writer.writeString("createdBy", createdBy.value?.rawValue)
        }
        if (creationDate.defined) {
          writer.writeString("creationDate", creationDate.value?.rawValue)
        }
        if (lastUpdatedBy.defined) {
          writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
        }
        if (lastUpdateDate.defined) {
          writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
        }
      }
    }
  }
}
