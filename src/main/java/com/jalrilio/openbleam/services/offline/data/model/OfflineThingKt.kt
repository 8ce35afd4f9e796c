/*
 * Converts a synced thing fragment into two local forms: an OfflineThing holding the fragment
 * JSON, and a ThingData payload with parsed dates and per-language attribute values. ThingData
 * needs a name value, a creator id and a last updater id; if any is null the !! throws a
 * NullPointerException. Labels collapse into a set, so duplicates are dropped.
 */
@file:JvmName("OfflineThingKt")

package com.jalrilio.openbleam.services.offline.data.model

import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment.ThingToSyncFragment
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.offline.data.event.data.AttributeData
import com.jalrilio.openbleam.services.offline.data.event.data.I18NStringData
import com.jalrilio.openbleam.services.offline.data.event.data.ThingData
import com.jalrilio.openbleam.services.offline.util.Json

/**
 * Function to convert thingToSyncFragment to OfflineThing
 */
fun ThingToSyncFragment.toOfflineThing() =
    Json.toJson(this).let {
        // Both data and initialState start as the same JSON string; later ubcode changes alter
        // only data, so initialState keeps the fragment as received.
        OfflineThing(
            id = this.id,
            workspaceId = this.workspace.nodeId,
            _ubcode = this.bleam?.ubcode,
            data = it,
            initialState = it,
        )
    }

/**
 * Function to convert thingToSyncFragment to ThingData
 */
fun ThingToSyncFragment.toThingData() =
    ThingData(
        id = this.id,
        nameAttributeKey = this.nameAttribute.fragments.attributeFragment.key,
        name = this.nameAttribute.fragments.attributeFragment.value!!,
        ubcode = bleam?.ubcode,
        workspaceId = this.workspace.nodeId,
        imageAttributeKey = this.image?.fragments?.attributeFragment?.key,
        image = this.image?.fragments?.attributeFragment?.value,
        uniqueIdAttributeKey = this.uniqueId?.fragments?.attributeFragment?.key,
        uniqueId = this.uniqueId?.fragments?.attributeFragment?.value,
        attributes = this.metadata.attributes.map { attributeFragment ->
            AttributeData(
                key = attributeFragment.fragments.attributeFragment.key,
                values = attributeFragment.fragments.attributeFragment.values.map {
                    // Each localized value of an attribute becomes one I18NStringData, in the
                    // fragment's order.
                    I18NStringData(
                        language = it.language,
                        value = it.value)
                }
            )
        },
        labels = labels.toSet(),
        createdBy = this.createdBy.nodeId!!,
        creationDate = DateUtils.convertUtcDateTimeToDate(this.creationDate),
        lastUpdatedBy = this.lastUpdatedBy.nodeId!!,
        lastUpdateDate = DateUtils.convertUtcDateTimeToDate(this.lastUpdateDate),
        lastPairedBy = this.lastPairedBy?.nodeId,
        lastPairDate = this.lastPairDate?.let { DateUtils.convertUtcDateTimeToDate(it) },
        lastUnpairedBy = this.lastUnpairedBy?.nodeId,
        lastUnpairDate = this.lastUnpairDate?.let { DateUtils.convertUtcDateTimeToDate(it) },
    )
