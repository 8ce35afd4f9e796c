/*
 * Describes a filter on applications as a GraphQL input object and writes it out through Apollo's
 * input marshalling API. Every constructor property is an Input that defaults to absent, and
 * marshaller() writes a key only for properties marked defined. Filters nest through OR and AND,
 * where each child filter is written with its own marshaller. Identifier values go out as the NXRN
 * custom scalar, date strings as DATETIME, and Platform values as their rawValue strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property name is also the key it is written under, except oR and aND, which are written as
 * "OR" and "AND". Because every default is absent, a filter built with only appName set writes one
 * key, appName, and nothing else.
 */
data class ApplicationFilter(
    val oR: Input<List<ApplicationFilter>?> = Input.absent(),
    val aND: Input<List<ApplicationFilter>?> = Input.absent(),
    val id: Input<URI?> = Input.absent(),
    val appName: Input<String?> = Input.absent(),
    val appName_like: Input<String?> = Input.absent(),
    val appName_in: Input<List<String?>?> = Input.absent(),
    val tenants_in: Input<List<URI?>?> = Input.absent(),
    val tenants_nin: Input<List<URI?>?> = Input.absent(),
    val tenants_all: Input<List<URI?>?> = Input.absent(),
    val workspaces_in: Input<List<URI?>?> = Input.absent(),
    val workspaces_nin: Input<List<URI?>?> = Input.absent(),
    val workspaces_all: Input<List<URI?>?> = Input.absent(),
    val project: Input<String?> = Input.absent(),
    val project_like: Input<String?> = Input.absent(),
    val title: Input<String?> = Input.absent(),
    val title_like: Input<String?> = Input.absent(),
    val title_in: Input<List<String?>?> = Input.absent(),
    val description: Input<String?> = Input.absent(),
    val description_like: Input<String?> = Input.absent(),
    val platform: Input<Platform?> = Input.absent(),
    val platform_in: Input<List<Platform>?> = Input.absent(),
    val createdBy: Input<URI?> = Input.absent(),
    val creationDate: Input<String?> = Input.absent(),
    val creationDate_lt: Input<String?> = Input.absent(),
    val creationDate_lte: Input<String?> = Input.absent(),
    val creationDate_gt: Input<String?> = Input.absent(),
    val creationDate_gte: Input<String?> = Input.absent(),
    val lastUpdatedBy: Input<URI?> = Input.absent(),
    val lastUpdateDate: Input<String?> = Input.absent(),
    val lastUpdateDate_lt: Input<String?> = Input.absent(),
    val lastUpdateDate_lte: Input<String?> = Input.absent(),
    val lastUpdateDate_gt: Input<String?> = Input.absent(),
    val lastUpdateDate_gte: Input<String?> = Input.absent()
) : InputType {
  // The returned marshaller only captures this instance; the checks and writes below run when the
  // writer invokes it, in property declaration order.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // A null list makes let yield null, so writeList receives no ListWriter. Otherwise each
      // child filter is written as a nested object, so nesting depth follows the structure the
      // caller built. For example, two children that each set only appName produce an OR list of
      // two objects, each with one appName key.
      writer.writeList("OR", oR.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    if (aND.defined) {
      // Built the same way as OR, with the children placed under the "AND" key.
      writer.writeList("AND", aND.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    if (id.defined) {
      // The URI is not turned into text here; the writer converts it through whatever is
      // registered for CustomType.NXRN.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (appName.defined) {
      writer.writeString("appName", appName.value)
    }
    if (appName_like.defined) {
      writer.writeString("appName_like", appName_like.value)
    }
    if (appName_in.defined) {
      // The element type is String?, so single items may be null and are passed to writeString
      // unchanged.
      writer.writeList("appName_in", appName_in.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeString(item) }
        }
      })
    }
    if (tenants_in.defined) {
      // The tenant and workspace lists below all share this shape: a list of nullable URIs, each
      // element written as an NXRN custom value.
      writer.writeList("tenants_in", tenants_in.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
        }
      })
    }
    if (tenants_nin.defined) {
      writer.writeList("tenants_nin", tenants_nin.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
        }
      })
    }
    if (tenants_all.defined) {
      writer.writeList("tenants_all", tenants_all.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
        }
      })
    }
    if (workspaces_in.defined) {
      writer.writeList("workspaces_in", workspaces_in.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
        }
      })
    }
    if (workspaces_nin.defined) {
      writer.writeList("workspaces_nin", workspaces_nin.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
        }
      })
    }
    if (workspaces_all.defined) {
      writer.writeList("workspaces_all", workspaces_all.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
        }
      })
    }
    if (project.defined) {
      writer.writeString("project", project.value)
    }
    if (project_like.defined) {
      writer.writeString("project_like", project_like.value)
    }
    if (title.defined) {
      writer.writeString("title", title.value)
    }
    if (title_like.defined) {
      writer.writeString("title_like", title_like.value)
    }
    if (title_in.defined) {
      writer.writeList("title_in", title_in.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeString(item) }
        }
      })
    }
    if (description.defined) {
      writer.writeString("description", description.value)
    }
    if (description_like.defined) {
      writer.writeString("description_like", description_like.value)
    }
    if (platform.defined) {
      // The safe call sends null when the defined platform value is null; otherwise it sends the
      // enum's rawValue.
      writer.writeString("platform", platform.value?.rawValue)
    }
    if (platform_in.defined) {
      // Elements here are non-null Platform values, so rawValue is read directly without a safe
      // call.
      writer.writeList("platform_in", platform_in.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { item -> listItemWriter.writeString(item.rawValue) }
        }
      })
    }
    if (createdBy.defined) {
      // Uses the same NXRN conversion as id, which also applies to lastUpdatedBy further down.
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // The date is held as a plain String and is not parsed or validated here; the writer handles
      // it as a DATETIME custom value.
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      // The _lt, _lte, _gt and _gte variants are separate keys, and any combination of them may be
      // defined together.
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    if (lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      // The update-date fields follow the same DATETIME pattern as the creation-date fields above.
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
