/*
 * Builds ResourceQuery objects for the store's GraphQL API and does not run them. Both public
 * builders end in buildQuery. It combines a model filter, a workspace filter and a choice of
 * document types, and sorts by type, then by the given language key.
 */
package com.jalrilio.customers.pentair.scanandservice.service

import com.apollographql.apollo.api.Input
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.MetadataFilter
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.MetadataSort
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceFilter
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.ResourceSort
import com.jalrilio.openbleam.graphql.mobile.openbleam.store.type.SortDirection

/**
 * Builds the store queries for a product's documents. Documents carry the metadata attributes
 * "model", "documentType" and "workspaceId"; their languages are the keys of the language
 * attribute (languageKey), which the screens read to pick the device language.
 */
object FusionAPIClient {

    private const val METADATA_MODEL = "model"
    private const val METADATA_DOCUMENT_TYPE = "documentType"
    private const val METADATA_WORKSPACE_ID = "workspaceId"

    private const val DOCUMENT_TYPE_MANUAL = "manual"
    private const val DOCUMENT_TYPE_USER_GUIDE = "userGuide"

    /**
     * Documents of one type (manual, brochure, userGuide, spareParts, troubleshooting,
     * maintenancePlan) for the model in the workspace.
     */
    fun buildResourceQueryForDocument(model: String, documentType: String, languageKey: String, workspaceId: String): ResourceQuery {
        // A one-element list, so the OR of types holds a single filter.
        return buildQuery(model, listOf(documentType), languageKey, workspaceId)
    }

    /**
     * The model's manuals. Professionals get the installer manual followed by the user guide;
     * everyone else gets the user guide only.
     */
    fun buildResourceQueryForUserManuals(model: String, languageKey: String, workspaceId: String, user: User?): ResourceQuery {
        // A null user is treated like a non-professional and gets only the user guide.
        val documentTypes = if (user != null && user.isProfessionalUser) {
            listOf(DOCUMENT_TYPE_MANUAL, DOCUMENT_TYPE_USER_GUIDE)
        } else {
            listOf(DOCUMENT_TYPE_USER_GUIDE)
        }
        return buildQuery(model, documentTypes, languageKey, workspaceId)
    }

    private fun buildQuery(model: String, documentTypes: List<String>, languageKey: String, workspaceId: String): ResourceQuery {
        // One exact-match filter per document type; combined with OR below, a document of any
        // listed type qualifies.
        val typeFilters = documentTypes.map { metadataFilter(METADATA_DOCUMENT_TYPE, it) }
        // These three filters are combined with AND. For a professional this means model = M and
        // workspaceId = W and (documentType = manual or documentType = userGuide).
        val filters = listOf(
                metadataFilter(METADATA_MODEL, model),
                metadataFilter(METADATA_WORKSPACE_ID, workspaceId),
                ResourceFilter(oR = Input.fromNullable(typeFilters))
        )
        // Sorted by type, so that "manual" comes before "userGuide", then by language
        val sort = listOf(
                ResourceSort(metadata = Input.fromNullable(MetadataSort(key = METADATA_DOCUMENT_TYPE, direction = SortDirection.ASC))),
                ResourceSort(metadata = Input.fromNullable(MetadataSort(key = languageKey, direction = SortDirection.ASC)))
        )
        // Nothing filters on the language, so documents in every language come back, ordered by
        // the languageKey metadata within each type.
        return ResourceQuery(
                filter = Input.fromNullable(ResourceFilter(aND = Input.fromNullable(filters))),
                sort = Input.fromNullable(sort)
        )
    }

    /**
     * Exact key/value match on one metadata attribute, wrapped in a ResourceFilter so it can sit
     * inside AND and OR lists.
     */
    private fun metadataFilter(key: String, value: String) =
            ResourceFilter(metadata = Input.fromNullable(MetadataFilter(key = key, value = value)))
}
