/*
 * Describes which application fields to sort by and in what direction, as a GraphQL input object.
 * Every field is an Input wrapper that starts absent, and marshaller() writes only the defined
 * ones, each as its SortDirection's rawValue string under the matching key.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Because all parameters default to absent, a call such as ApplicationSort(title =
 * Input.fromNullable(direction)) serializes to a single "title" entry.
 */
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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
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
