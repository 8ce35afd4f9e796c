/*
 * Builds the sort argument for an application query as a GraphQL input object. Each field left at
 * its default Input.absent() is skipped, and each set field is written under its own name as the
 * raw value of its SortDirection.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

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
) : InputType {
  /**
   * Each field is checked on its own, so any mix of sort keys can be sent; with every field
   * absent, nothing is written.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // defined tells an omitted field from one set explicitly; a defined Input holding null still
    // writes the key, with a null value from the safe call.
    if (id.defined) {
      it.writeString("id", id.value?.rawValue)
    }
    if (appName.defined) {
      it.writeString("appName", appName.value?.rawValue)
    }
    if (project.defined) {
      it.writeString("project", project.value?.rawValue)
    }
    if (title.defined) {
      it.writeString("title", title.value?.rawValue)
    }
    if (description.defined) {
      it.writeString("description", description.value?.rawValue)
    }
    if (platform.defined) {
      it.writeString("platform", platform.value?.rawValue)
    }
    if (createdBy.defined) {
      it.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      it.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      it.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
    }
    if (lastUpdateDate.defined) {
      it.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
  }
}
