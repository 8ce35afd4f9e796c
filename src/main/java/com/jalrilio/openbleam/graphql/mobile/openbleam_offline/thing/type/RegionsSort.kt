/*
 * Describes one sort entry for a regions query, with a direction for each of eight fields. The
 * marshaller writes only the fields whose Input is defined, in the order declared, each as the
 * rawValue string of its SortDirection.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

@Suppress("unused")
data class RegionsSort(
  val id: Input<SortDirection> = Input.absent(), 
  val size: Input<SortDirection> = Input.absent(), 
  val extracted: Input<SortDirection> = Input.absent(), 
  val isExhausted: Input<SortDirection> = Input.absent(), 
  val createdBy: Input<SortDirection> = Input.absent(), 
  val creationDate: Input<SortDirection> = Input.absent(), 
  val lastUpdatedBy: Input<SortDirection> = Input.absent(), 
  val lastUpdateDate: Input<SortDirection> = Input.absent()) : InputType {


  /**
   * All defined fields in one entry go into the same object, so setting both id and size writes
   * two keys. RegionsQuery takes a list of these entries.
   */
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
          if (id.defined) {
        // A field defined with a null direction gives a null rawValue and is written as an
        // explicit null rather than skipped.
        writer.writeString("id", id.value?.rawValue)
      }
        if (size.defined) {
        writer.writeString("size", size.value?.rawValue)
      }
        if (extracted.defined) {
        writer.writeString("extracted", extracted.value?.rawValue)
      }
        if (isExhausted.defined) {
        writer.writeString("isExhausted", isExhausted.value?.rawValue)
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
