/*
 * Builds the GraphQL input object used to filter applications and writes it out, field by field,
 * when Apollo asks for its marshaller. Each criterion is wrapped in Apollo's Input, so a field
 * left at Input.absent() is left out of the request entirely. A field that is defined but holds
 * null is still written, with a null value. OR and AND hold nested filters of this same type, and
 * the marshaller recurses into each one, so filters can be combined to any depth. Identifiers are
 * written through the NXRN custom type, timestamps through DATETIME, and platform enums as their
 * raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every parameter defaults to absent, so callers set only the criteria they need by named
 * argument. For example, ApplicationFilter(title_like = Input.fromNullable("abc")) marshals to an
 * object holding the single field title_like.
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
    // Returns a lambda, so nothing is written until Apollo calls it with a writer. Fields are then
    // written in the fixed order of the checks below, and each field is tested on defined rather
    // than on its value.
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (oR.defined) {
                // Each nested filter goes to writeObject through its own marshaller, so the same
                // code serializes every level. A defined but empty list still writes an empty OR
                // array, and a null list value reaches writeList as null.
                writer.writeList("OR", oR.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeObject(element?.marshaller())
                    }
                } })
            }
            if (aND.defined) {
                // AND nests filters the same way as OR, so the two can be mixed, such as an AND
                // entry that itself holds an OR list.
                writer.writeList("AND", aND.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeObject(element?.marshaller())
                    }
                } })
            }
            if (id.defined) {
                // The URI is not turned into a string here. The value goes to the adapter
                // registered for CustomType.NXRN, the same path used by createdBy, lastUpdatedBy
                // and all six tenant and workspace lists.
                writer.writeCustom("id", CustomType.NXRN, id.value)
            }
            if (appName.defined) {
                writer.writeString("appName", appName.value)
            }
            if (appName_like.defined) {
                writer.writeString("appName_like", appName_like.value)
            }
            if (appName_in.defined) {
                // Elements are written as plain strings, one list item each, with no custom-type
                // conversion.
                writer.writeList("appName_in", appName_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeString(element)
                    }
                } })
            }
            if (tenants_in.defined) {
                // Each tenant URI is written as its own NXRN custom item, so every element goes
                // through the same adapter as id.
                writer.writeList("tenants_in", tenants_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeCustom(CustomType.NXRN, element)
                    }
                } })
            }
            if (tenants_nin.defined) {
                writer.writeList("tenants_nin", tenants_nin.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeCustom(CustomType.NXRN, element)
                    }
                } })
            }
            if (tenants_all.defined) {
                writer.writeList("tenants_all", tenants_all.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeCustom(CustomType.NXRN, element)
                    }
                } })
            }
            if (workspaces_in.defined) {
                // The three workspace lists mirror the tenant lists, with the same NXRN conversion
                // per element and the same handling of empty and null lists.
                writer.writeList("workspaces_in", workspaces_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeCustom(CustomType.NXRN, element)
                    }
                } })
            }
            if (workspaces_nin.defined) {
                writer.writeList("workspaces_nin", workspaces_nin.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeCustom(CustomType.NXRN, element)
                    }
                } })
            }
            if (workspaces_all.defined) {
                writer.writeList("workspaces_all", workspaces_all.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeCustom(CustomType.NXRN, element)
                    }
                } })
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
                // Same shape as appName_in: a list of plain strings, written only when the field
                // is defined.
                writer.writeList("title_in", title_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        listItemWriter.writeString(element)
                    }
                } })
            }
            if (description.defined) {
                writer.writeString("description", description.value)
            }
            if (description_like.defined) {
                writer.writeString("description_like", description_like.value)
            }
            if (platform.defined) {
                // The server receives the enum's rawValue, not the Kotlin constant name. A defined
                // null platform becomes a null string through the safe call.
                writer.writeString("platform", platform.value?.rawValue)
            }
            if (platform_in.defined) {
                writer.writeList("platform_in", platform_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
                    for (element in value) {
                        // Elements are dereferenced directly, which relies on the list's non-null
                        // element type.
                        listItemWriter.writeString(element.rawValue)
                    }
                } })
            }
            if (createdBy.defined) {
                writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
            }
            if (creationDate.defined) {
                // creationDate is declared as a String but is written through the DATETIME custom
                // type instead of writeString, so its text goes through that type's adapter. The
                // lt, lte, gt and gte variants below take the same path.
                writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
            }
            if (creationDate_lt.defined) {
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
                // Written exactly like createdBy, as a single NXRN custom value.
                writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
            }
            if (lastUpdateDate.defined) {
                // The lastUpdateDate group repeats the creationDate pattern: five independent
                // DATETIME fields, each written only when defined.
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
            // Last of the checks. If every field was left absent, the marshaller writes nothing
            // and the filter goes out as an empty object.
            if (lastUpdateDate_gte.defined) {
                writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
            }
        }
    }
}
