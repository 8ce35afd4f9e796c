/*
 * Describes a filter for querying applications and turns it into GraphQL input fields through
 * Apollo's InputFieldMarshaller. Each property is an Input wrapper, and only defined ones are
 * written, so absent properties are left out of the request while a defined Input holding null is
 * passed to the writer as null. The OR and AND entries hold nested filters of this same type and
 * are written recursively through each nested filter's own marshaller. Identifiers and dates go
 * through the custom scalar types NXRN and DATETIME, plain text through writeString, and Platform
 * values as their rawValue.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a caller names only the filters it wants and
 * everything else stays out of the serialized object; as a data class with only vals, two filters
 * with the same wrapped values compare equal.
 */
data class ApplicationFilter(
    val oR: Input<List<ApplicationFilter>> = Input.absent(),
    val aND: Input<List<ApplicationFilter>> = Input.absent(),
    val id: Input<URI> = Input.absent(),
    val appName: Input<String> = Input.absent(),
    val appName_like: Input<String> = Input.absent(),
    val appName_in: Input<List<String>> = Input.absent(),
    val tenants_in: Input<List<URI>> = Input.absent(),
    val tenants_nin: Input<List<URI>> = Input.absent(),
    val tenants_all: Input<List<URI>> = Input.absent(),
    val workspaces_in: Input<List<URI>> = Input.absent(),
    val workspaces_nin: Input<List<URI>> = Input.absent(),
    val workspaces_all: Input<List<URI>> = Input.absent(),
    val project: Input<String> = Input.absent(),
    val project_like: Input<String> = Input.absent(),
    val title: Input<String> = Input.absent(),
    val title_like: Input<String> = Input.absent(),
    val title_in: Input<List<String>> = Input.absent(),
    val description: Input<String> = Input.absent(),
    val description_like: Input<String> = Input.absent(),
    val platform: Input<Platform> = Input.absent(),
    val platform_in: Input<List<Platform>> = Input.absent(),
    val createdBy: Input<URI> = Input.absent(),
    val creationDate: Input<String> = Input.absent(),
    val creationDate_lt: Input<String> = Input.absent(),
    val creationDate_lte: Input<String> = Input.absent(),
    val creationDate_gt: Input<String> = Input.absent(),
    val creationDate_gte: Input<String> = Input.absent(),
    val lastUpdatedBy: Input<URI> = Input.absent(),
    val lastUpdateDate: Input<String> = Input.absent(),
    val lastUpdateDate_lt: Input<String> = Input.absent(),
    val lastUpdateDate_lte: Input<String> = Input.absent(),
    val lastUpdateDate_gt: Input<String> = Input.absent(),
    val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
    // The returned lambda does nothing until the writer invokes it, and fields are emitted in the
    // order of the blocks below; a new constructor property reaches the request only if a matching
    // block is added here.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (this.oR.defined) {
            // Copying the value into a local lets the null check below pick between a ListWriter
            // and an explicit null list for the "OR" key.
            val oRValue = this.oR.value
            // Each nested filter is written as an object by its own marshaller, so nesting goes as
            // deep as the caller built it; for example two filters a and b in oR produce an "OR"
            // list of two objects, one written by a.marshaller() and one by b.marshaller().
            writer.writeList("OR", if (oRValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                oRValue.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
            } else null)
        }
        if (this.aND.defined) {
            val aNDValue = this.aND.value
            // Same shape as OR under the key "AND": null writes a null list, an empty list writes
            // an empty list, and each element is serialized recursively.
            writer.writeList("AND", if (aNDValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                aNDValue.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
            } else null)
        }
        if (this.id.defined) {
            // The URI is not turned into text here; how it is encoded is left to the writer's
            // handling of CustomType.NXRN.
            writer.writeCustom("id", CustomType.NXRN, this.id.value)
        }
        if (this.appName.defined) {
            writer.writeString("appName", this.appName.value)
        }
        if (this.appName_like.defined) {
            writer.writeString("appName_like", this.appName_like.value)
        }
        if (this.appName_in.defined) {
            val appName_inValue = this.appName_in.value
            // Elements are written one by one with writeString, so a list of two names yields a
            // two-element string list under "appName_in".
            writer.writeList("appName_in", if (appName_inValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                appName_inValue.forEach { it -> listItemWriter.writeString(it) }
            } else null)
        }
        if (this.tenants_in.defined) {
            val tenants_inValue = this.tenants_in.value
            // Unlike the string lists, tenant and workspace elements are each written with
            // writeCustom as CustomType.NXRN, the same scalar type used for the single id field.
            writer.writeList("tenants_in", if (tenants_inValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                tenants_inValue.forEach { it -> listItemWriter.writeCustom(CustomType.NXRN, it) }
            } else null)
        }
        if (this.tenants_nin.defined) {
            val tenants_ninValue = this.tenants_nin.value
            writer.writeList("tenants_nin", if (tenants_ninValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                tenants_ninValue.forEach { it -> listItemWriter.writeCustom(CustomType.NXRN, it) }
            } else null)
        }
        if (this.tenants_all.defined) {
            val tenants_allValue = this.tenants_all.value
            writer.writeList("tenants_all", if (tenants_allValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                tenants_allValue.forEach { it -> listItemWriter.writeCustom(CustomType.NXRN, it) }
            } else null)
        }
        if (this.workspaces_in.defined) {
            val workspaces_inValue = this.workspaces_in.value
            writer.writeList("workspaces_in", if (workspaces_inValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                workspaces_inValue.forEach { it -> listItemWriter.writeCustom(CustomType.NXRN, it) }
            } else null)
        }
        if (this.workspaces_nin.defined) {
            val workspaces_ninValue = this.workspaces_nin.value
            writer.writeList("workspaces_nin", if (workspaces_ninValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                workspaces_ninValue.forEach { it -> listItemWriter.writeCustom(CustomType.NXRN, it) }
            } else null)
        }
        if (this.workspaces_all.defined) {
            val workspaces_allValue = this.workspaces_all.value
            writer.writeList("workspaces_all", if (workspaces_allValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                workspaces_allValue.forEach { it -> listItemWriter.writeCustom(CustomType.NXRN, it) }
            } else null)
        }
        if (this.project.defined) {
            writer.writeString("project", this.project.value)
        }
        if (this.project_like.defined) {
            writer.writeString("project_like", this.project_like.value)
        }
        if (this.title.defined) {
            writer.writeString("title", this.title.value)
        }
        if (this.title_like.defined) {
            writer.writeString("title_like", this.title_like.value)
        }
        if (this.title_in.defined) {
            val title_inValue = this.title_in.value
            // Written the same way as appName_in: null gives a null list, otherwise every title
            // goes in as a string element.
            writer.writeList("title_in", if (title_inValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                title_inValue.forEach { it -> listItemWriter.writeString(it) }
            } else null)
        }
        if (this.description.defined) {
            writer.writeString("description", this.description.value)
        }
        if (this.description_like.defined) {
            writer.writeString("description_like", this.description_like.value)
        }
        if (this.platform.defined) {
            val platformValue = this.platform.value
            // The safe call keeps a defined-but-null platform as an explicit null under
            // "platform"; otherwise the enum's rawValue string is sent rather than its Kotlin
            // name.
            writer.writeString("platform", platformValue?.rawValue)
        }
        if (this.platform_in.defined) {
            val platform_inValue = this.platform_in.value
            // The list may be null, but its elements are non-null Platform values, so each
            // rawValue is read without a null check.
            writer.writeList("platform_in", if (platform_inValue != null) InputFieldWriter.ListWriter { listItemWriter ->
                platform_inValue.forEach { it -> listItemWriter.writeString(it.rawValue) }
            } else null)
        }
        if (this.createdBy.defined) {
            // Creator and last updater are URIs written through the same NXRN custom type as id
            // and the tenant and workspace entries.
            writer.writeCustom("createdBy", CustomType.NXRN, this.createdBy.value)
        }
        if (this.creationDate.defined) {
            // The date fields are held as plain Strings yet written through CustomType.DATETIME
            // rather than writeString, so their encoding follows the writer's handling of that
            // custom type.
            writer.writeCustom("creationDate", CustomType.DATETIME, this.creationDate.value)
        }
        if (this.creationDate_lt.defined) {
            // The creationDate comparison variants differ only in key name; each one is written
            // independently, so several can be sent at once when more than one is defined.
            writer.writeCustom("creationDate_lt", CustomType.DATETIME, this.creationDate_lt.value)
        }
        if (this.creationDate_lte.defined) {
            writer.writeCustom("creationDate_lte", CustomType.DATETIME, this.creationDate_lte.value)
        }
        if (this.creationDate_gt.defined) {
            writer.writeCustom("creationDate_gt", CustomType.DATETIME, this.creationDate_gt.value)
        }
        if (this.creationDate_gte.defined) {
            writer.writeCustom("creationDate_gte", CustomType.DATETIME, this.creationDate_gte.value)
        }
        if (this.lastUpdatedBy.defined) {
            writer.writeCustom("lastUpdatedBy", CustomType.NXRN, this.lastUpdatedBy.value)
        }
        if (this.lastUpdateDate.defined) {
            // The lastUpdateDate group mirrors the creationDate group, with one exact key and four
            // comparison keys, all written through DATETIME.
            writer.writeCustom("lastUpdateDate", CustomType.DATETIME, this.lastUpdateDate.value)
        }
        if (this.lastUpdateDate_lt.defined) {
            writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, this.lastUpdateDate_lt.value)
        }
        if (this.lastUpdateDate_lte.defined) {
            writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, this.lastUpdateDate_lte.value)
        }
        if (this.lastUpdateDate_gt.defined) {
            writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, this.lastUpdateDate_gt.value)
        }
        if (this.lastUpdateDate_gte.defined) {
            // The last field written; anything after this point would not be part of the
            // serialized filter.
            writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, this.lastUpdateDate_gte.value)
        }
    }
}
