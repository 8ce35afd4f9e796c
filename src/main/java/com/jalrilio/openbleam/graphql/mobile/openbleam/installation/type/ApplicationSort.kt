/*
 * Describes how to order application results: each of ten fields may carry a SortDirection. The
 * marshaller emits only the defined fields, writing the direction's raw string under the field's
 * name. ApplicationQuery writes these objects as items of its sort list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ApplicationSort(
  val id: Input<SortDirection> = Input.absent(),
  val appName: Input<SortDirection> = Input.absent(),
  val project: Input<SortDirection> = Input.absent(),
  val title: Input<SortDirection> = Input.absent(),
  val description: Input<SortDirection> = Input.absent(),
  val platform: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
): InputType {
  /**
   * Emits one string entry per defined field. For example, with only title set, the output holds a
   * single "title" entry carrying that direction's rawValue and nothing for the other nine.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // A defined but null direction writes null through ?.rawValue rather than skipping the key.
      writer.writeString("id", id.value?.rawValue)
    }
    if (appName.defined) {
      writer.writeString("appName", appName.value?.rawValue)
    }
    if (project.defined) {
      writer.writeString("project", project.value?.rawValue)
    }
    if (title.defined) {
      writer.writeString("title", title.value?.rawValue)
    }
    if (description.defined) {
      writer.writeString("description", description.value?.rawValue)
    }
    if (platform.defined) {
      writer.writeString("platform", platform.value?.rawValue)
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
