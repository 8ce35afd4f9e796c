package com.jalrilio.openbleam.services.offline.data.model

/**
 * Local content for a form_data asset
 */
data class OfflineFormDataAsset (
    val id: String,
    var synced: Boolean,
    val path: String
)
