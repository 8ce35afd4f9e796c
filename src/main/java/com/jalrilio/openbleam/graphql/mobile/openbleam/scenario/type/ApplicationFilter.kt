/*
 * Describes a query filter over applications and turns it into a GraphQL input object for the
 * Apollo client. Each constructor parameter is an Input wrapper that defaults to absent.
 * marshaller() writes only the fields whose wrapper is defined, so untouched criteria never reach
 * the request, while ones explicitly set to null are still handed to the writer with a null value.
 * The OR and AND lists hold further ApplicationFilter instances, each written by its own
 * marshaller, so a filter tree of any depth can be built. URI identifiers go out through the NXRN
 * custom type, date strings through DATETIME, and Platform values as their raw strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

// Filter input type for applications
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

    // Marshaller
    override fun marshaller(): InputFieldMarshaller {
        // The returned marshaller reads this instance's fields each time the writer invokes it and
        // emits keys in the order of the checks below, starting with OR and AND. Reordering the
        // blocks changes only the key order in the written object.
        return InputFieldMarshaller { writer ->

            val orFiltersValue = when {
                // The OR list writer is built before its defined check. An absent input gives null
                // here and nothing is written. A defined input holding a null list also gives
                // null, but that null is still written below.
                this@ApplicationFilter.oR.defined ->
                    this@ApplicationFilter.oR.value?.let { value ->
                        InputFieldWriter.ListWriter { listItemWriter ->
                            value.forEach { item ->
                                listItemWriter.writeObject(item.marshaller())
                            }
                        }
                    }
                else -> null
            }
            if (this@ApplicationFilter.oR.defined) {
                // Each nested filter is marshalled recursively. For example, oR =
                // listOf(ApplicationFilter(title = Input.fromNullable("a")),
                // ApplicationFilter(title = Input.fromNullable("b"))) becomes an OR list of two
                // objects, each holding only title.
                writer.writeList("OR", orFiltersValue)
            }

            // AND follows the OR pattern. The nested items are serialized only when the writer
            // consumes this ListWriter lambda, not at the moment it is created here.
            val andFiltersValue = when {
                this@ApplicationFilter.aND.defined ->
                    this@ApplicationFilter.aND.value?.let { value ->
                        InputFieldWriter.ListWriter { listItemWriter ->
                            value.forEach { item ->
                                listItemWriter.writeObject(item.marshaller())
                            }
                        }
                    }
                else -> null
            }
            if (this@ApplicationFilter.aND.defined) {
                writer.writeList("AND", andFiltersValue)
            }

            if (this@ApplicationFilter.id.defined) {
                // id is a URI passed with CustomType.NXRN. Its conversion to a wire value is done
                // by the writer's handling of that custom type, not by this class.
                writer.writeCustom("id", CustomType.NXRN, this@ApplicationFilter.id.value)
            }

            if (this@ApplicationFilter.appName.defined) {
                // Plain string criteria are written exactly as given. No trimming or pattern
                // escaping happens here, so appName_like carries whatever pattern the caller
                // built.
                writer.writeString("appName", this@ApplicationFilter.appName.value)
            }

            if (this@ApplicationFilter.appName_like.defined) {
                writer.writeString("appName_like", this@ApplicationFilter.appName_like.value)
            }

            if (this@ApplicationFilter.appName_in.defined) {
                // Inside the outer defined check, this when can only take its first branch. It
                // yields null only when appName_in was set to a null list, and writeList then
                // receives that null.
                val appName_inValue = when {
                    this@ApplicationFilter.appName_in.defined ->
                        this@ApplicationFilter.appName_in.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeString(item as String?)
                                }
                            }
                        }
                    else -> null
                }
                // An empty list still produces a ListWriter that writes zero items. So appName_in
                // = emptyList() is sent as an empty list rather than being omitted.
                writer.writeList("appName_in", appName_inValue)
            }

            // The tenant lists hold URIs, and each item is written through CustomType.NXRN, the
            // same way as id. The _in, _nin and _all variants differ only in the key they are
            // written under.
            if (this@ApplicationFilter.tenants_in.defined) {
                val tenants_inValue = when {
                    this@ApplicationFilter.tenants_in.defined ->
                        this@ApplicationFilter.tenants_in.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeCustom(CustomType.NXRN, item)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("tenants_in", tenants_inValue)
            }

            if (this@ApplicationFilter.tenants_nin.defined) {
                val tenants_ninValue = when {
                    this@ApplicationFilter.tenants_nin.defined ->
                        this@ApplicationFilter.tenants_nin.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeCustom(CustomType.NXRN, item)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("tenants_nin", tenants_ninValue)
            }

            if (this@ApplicationFilter.tenants_all.defined) {
                val tenants_allValue = when {
                    this@ApplicationFilter.tenants_all.defined ->
                        this@ApplicationFilter.tenants_all.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeCustom(CustomType.NXRN, item)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("tenants_all", tenants_allValue)
            }

            // Workspace lists repeat the tenant handling exactly, with each URI element written
            // through CustomType.NXRN under the matching workspaces_ key.
            if (this@ApplicationFilter.workspaces_in.defined) {
                val workspaces_inValue = when {
                    this@ApplicationFilter.workspaces_in.defined ->
                        this@ApplicationFilter.workspaces_in.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeCustom(CustomType.NXRN, item)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("workspaces_in", workspaces_inValue)
            }

            if (this@ApplicationFilter.workspaces_nin.defined) {
                val workspaces_ninValue = when {
                    this@ApplicationFilter.workspaces_nin.defined ->
                        this@ApplicationFilter.workspaces_nin.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeCustom(CustomType.NXRN, item)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("workspaces_nin", workspaces_ninValue)
            }

            if (this@ApplicationFilter.workspaces_all.defined) {
                val workspaces_allValue = when {
                    this@ApplicationFilter.workspaces_all.defined ->
                        this@ApplicationFilter.workspaces_all.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeCustom(CustomType.NXRN, item)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("workspaces_all", workspaces_allValue)
            }

            // project and project_like are plain strings, unlike the URI-typed identifiers above,
            // so they use writeString with no custom type.
            if (this@ApplicationFilter.project.defined) {
                writer.writeString("project", this@ApplicationFilter.project.value)
            }

            if (this@ApplicationFilter.project_like.defined) {
                writer.writeString("project_like", this@ApplicationFilter.project_like.value)
            }

            if (this@ApplicationFilter.title.defined) {
                writer.writeString("title", this@ApplicationFilter.title.value)
            }

            if (this@ApplicationFilter.title_like.defined) {
                writer.writeString("title_like", this@ApplicationFilter.title_like.value)
            }

            // title_in mirrors appName_in: each element is written as a string, and a title_in set
            // to a null list is passed on as null.
            if (this@ApplicationFilter.title_in.defined) {
                val title_inValue = when {
                    this@ApplicationFilter.title_in.defined ->
                        this@ApplicationFilter.title_in.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeString(item as String?)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("title_in", title_inValue)
            }

            if (this@ApplicationFilter.description.defined) {
                writer.writeString("description", this@ApplicationFilter.description.value)
            }

            if (this@ApplicationFilter.description_like.defined) {
                writer.writeString("description_like", this@ApplicationFilter.description_like.value)
            }

            if (this@ApplicationFilter.platform.defined) {
                // Only the enum's rawValue is sent. The safe call lets a platform explicitly set
                // to null write a null string instead of throwing.
                writer.writeString("platform", this@ApplicationFilter.platform.value?.rawValue)
            }

            // Each Platform in platform_in is reduced to its rawValue. The element type is
            // non-null, so no per-item null handling is needed, though the list itself may still
            // be null.
            if (this@ApplicationFilter.platform_in.defined) {
                val platform_in = when {
                    this@ApplicationFilter.platform_in.defined ->
                        this@ApplicationFilter.platform_in.value?.let { value ->
                            InputFieldWriter.ListWriter { listItemWriter ->
                                value.forEach { item ->
                                    listItemWriter.writeString(item.rawValue)
                                }
                            }
                        }
                    else -> null
                }
                writer.writeList("platform_in", platform_in)
            }

            if (this@ApplicationFilter.createdBy.defined) {
                // createdBy is a URI written with CustomType.NXRN, handled the same way as id.
                writer.writeCustom("createdBy", CustomType.NXRN, this@ApplicationFilter.createdBy.value)
            }

            if (this@ApplicationFilter.creationDate.defined) {
                // Date criteria are Strings on this class but are written with
                // CustomType.DATETIME. No parsing or format check happens here, so the caller must
                // supply text in the form that type's handling expects.
                writer.writeCustom("creationDate", CustomType.DATETIME, this@ApplicationFilter.creationDate.value)
            }

            // The _lt, _lte, _gt and _gte variants are independent keys. Setting creationDate_gte
            // and creationDate_lt together, for example to the first and last day of a month,
            // sends both values, and this class does not check that the lower bound comes before
            // the upper one.
            if (this@ApplicationFilter.creationDate_lt.defined) {
                writer.writeCustom("creationDate_lt", CustomType.DATETIME, this@ApplicationFilter.creationDate_lt.value)
            }

            if (this@ApplicationFilter.creationDate_lte.defined) {
                writer.writeCustom("creationDate_lte", CustomType.DATETIME, this@ApplicationFilter.creationDate_lte.value)
            }

            if (this@ApplicationFilter.creationDate_gt.defined) {
                writer.writeCustom("creationDate_gt", CustomType.DATETIME, this@ApplicationFilter.creationDate_gt.value)
            }

            if (this@ApplicationFilter.creationDate_gte.defined) {
                writer.writeCustom("creationDate_gte", CustomType.DATETIME, this@ApplicationFilter.creationDate_gte.value)
            }

            // lastUpdatedBy is another URI identifier written through CustomType.NXRN, like
            // createdBy.
            if (this@ApplicationFilter.lastUpdatedBy.defined) {
                writer.writeCustom("lastUpdatedBy", CustomType.NXRN, this@ApplicationFilter.lastUpdatedBy.value)
            }

            // lastUpdateDate and its four bounds repeat the creationDate handling under their own
            // keys, each as a DATETIME custom value taken from a String.
            if (this@ApplicationFilter.lastUpdateDate.defined) {
                writer.writeCustom("lastUpdateDate", CustomType.DATETIME, this@ApplicationFilter.lastUpdateDate.value)
            }

            if (this@ApplicationFilter.lastUpdateDate_lt.defined) {
                writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, this@ApplicationFilter.lastUpdateDate_lt.value)
            }

            if (this@ApplicationFilter.lastUpdateDate_lte.defined) {
                writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, this@ApplicationFilter.lastUpdateDate_lte.value)
            }

            if (this@ApplicationFilter.lastUpdateDate_gt.defined) {
                writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, this@ApplicationFilter.lastUpdateDate_gt.value)
            }

            if (this@ApplicationFilter.lastUpdateDate_gte.defined) {
                // This is the last field written. Any new constructor parameter needs its own
                // defined check in this lambda, or it will be left out of the request without any
                // error.
                writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, this@ApplicationFilter.lastUpdateDate_gte.value)
            }
        }
    }
}
