/*
 * Keeps a thing as its fragment JSON text so it can be stored offline and read back as a sync
 * fragment or a Thing. Setting ubcode rewrites the bleam entry inside data, so paired, data,
 * toThingToSyncFragment and toThing all see the same pairing. Both initialState and data start
 * from the same fragment JSON, but only data is rewritten by the ubcode setter.
 */
package com.jalrilio.openbleam.services.offline.data.model

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.fragment.ThingToSyncFragment
import com.jalrilio.openbleam.services.common.data.model.Bleam
import com.jalrilio.openbleam.services.common.data.model.Thing
import com.jalrilio.openbleam.services.offline.util.Json
import java.net.URI

/**
 * Data class for Thing entity
 */
data class OfflineThing(
    val id: URI,
    val workspaceId: URI,
    private var _ubcode: String?,
    var data: String,
    var initialState: String,
) {
    /**
     * True as soon as any code is set, including an empty one.
     */
    val paired get() = ubcode != null

    var ubcode: String?
        get() = _ubcode
        set(value) {
            _ubcode = value
            // Parses data on every assignment, so each ubcode change costs a full parse and
            // re-serialise of the stored JSON.
            val dataTree: JsonObject = Json.gson.fromJson(data, object : TypeToken<JsonObject>() {}.type)
            if (value != null) {
                // Reading ubcode here goes through the getter, which already returns the new value
                // because _ubcode was assigned above.
                val bleamTree = Json.toJsonTree(ThingToSyncFragment.Bleam(
                    `__typename` = "BleamEdge",
                    ubcode = ubcode,
                ))
                dataTree.add("bleam", bleamTree)
            } else {
                // Clearing the code drops the bleam key, so toThing then leaves Thing.bleam unset.
                dataTree.remove("bleam")
            }
            data = dataTree.toString()
        }

    /**
     * Gson rebuilds the fragment from the stored JSON, including any bleam entry written by the
     * ubcode setter.
     */
    fun toThingToSyncFragment() =
        Json.gson.fromJson<ThingToSyncFragment>(
            data,
            object : TypeToken<ThingToSyncFragment>() {}.type)

    /**
     * Optional attributes map to null keys and values, image_url keeps its existing value when the
     * fragment has no image value, and a metadata key that repeats keeps its last value because of
     * toMap.
     */
    fun toThing(): Thing {
        val thingToSyncFragment = toThingToSyncFragment()
        val thing = Thing(thingToSyncFragment.id, null)
        thing.name = thingToSyncFragment.nameAttribute.fragments.attributeFragment.value
        thing.nameAttributeKey = thingToSyncFragment.nameAttribute.fragments.attributeFragment.key
        thing.uniqueId = thingToSyncFragment.uniqueId?.fragments?.attributeFragment?.value
        thing.uniqueIdAttributeKey = thingToSyncFragment.uniqueId?.fragments?.attributeFragment?.key
        thingToSyncFragment.image?.fragments?.attributeFragment?.value?.let {
            thing.image_url = it
        }
        thing.imageAttributeKey = thingToSyncFragment.image?.fragments?.attributeFragment?.key
        thing.labels = thingToSyncFragment.labels
        thingToSyncFragment.bleam?.ubcode?.let { thing.bleam = Bleam(it) }
        thing.metadataAttributes = thingToSyncFragment.metadata.attributes.map {
            it.fragments.attributeFragment.key to it.fragments.attributeFragment.value
        }.toMap()
        thing.workspaceId = thingToSyncFragment.workspace.nodeId
        return thing
    }
}
