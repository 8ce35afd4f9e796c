/*
 * Holds the sort settings for Thing Shapes and turns them into GraphQL input fields. The
 * marshaller writes only the fields whose Input is defined. Fields left at Input.absent() are not
 * written to the request at all.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A sort to order the Thing Shapes
 */
data class ThingShapeSort(
  public val name: Input<SortDirection> = Input.absent(),
  public val externalId: Input<SortDirection> = Input.absent(),
  public val metadata: Input<MetadataSort> = Input.absent(),
  public val createdBy: Input<SortDirection> = Input.absent(),
  public val creationDate: Input<SortDirection> = Input.absent(),
  public val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  public val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Each defined direction is written as the string rawValue of its enum. If an Input is defined
   * but holds null, null is passed to the writer and the field is not skipped.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@ThingShapeSort.name.defined) {
      writer.writeString("name", this@ThingShapeSort.name.value?.rawValue)
    }
    if (this@ThingShapeSort.externalId.defined) {
      writer.writeString("externalId", this@ThingShapeSort.externalId.value?.rawValue)
    }
    // metadata is written as a nested object through its own marshaller. For example, if only
    // metadata is defined, a single object field is written and nothing else.
    if (this@ThingShapeSort.metadata.defined) {
      writer.writeObject("metadata", this@ThingShapeSort.metadata.value?.marshaller())
    }
    if (this@ThingShapeSort.createdBy.defined) {
      writer.writeString("createdBy", this@ThingShapeSort.createdBy.value?.rawValue)
    }
    if (this@ThingShapeSort.creationDate.defined) {
      writer.writeString("creationDate", this@ThingShapeSort.creationDate.value?.rawValue)
    }
    if (this@ThingShapeSort.lastUpdatedBy.defined) {
      writer.writeString("lastUpdatedBy", this@ThingShapeSort.lastUpdatedBy.value?.rawValue)
    }
    if (this@ThingShapeSort.lastUpdateDate.defined) {
      writer.writeString("lastUpdateDate", this@ThingShapeSort.lastUpdateDate.value?.rawValue)
    }
  }
}
