/*
 * Holds the arguments for creating an application and serializes them as an Apollo GraphQL input
 * object. The marshaller always writes the three required strings, and writes each optional field
 * only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateApplication(
  val appName: String,
  val project: String,
  val title: String,
  val description: Input<String?> = Input.absent(),
  val platform: Input<Platform?> = Input.absent(),
  val latestVersion: Input<String?> = Input.absent(),
  val minVersion: Input<String?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("appName", appName)
    writer.writeString("project", project)
    writer.writeString("title", title)
    // An absent Input leaves the key out entirely, while a defined Input holding null passes null
    // to the writer.
    if (description.defined) {
      writer.writeString("description", description.value)
    }
    if (platform.defined) {
      // The enum is sent as its rawValue string, or as null when the defined value is null.
      writer.writeString("platform", platform.value?.rawValue)
    }
    if (latestVersion.defined) {
      // Version fields go through the VERSION custom scalar rather than writeString.
      writer.writeCustom("latestVersion", CustomType.VERSION, latestVersion.value)
    }
    if (minVersion.defined) {
      writer.writeCustom("minVersion", CustomType.VERSION, minVersion.value)
    }
  }
}
