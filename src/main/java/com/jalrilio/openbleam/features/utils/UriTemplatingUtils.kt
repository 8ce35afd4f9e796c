/*
 * Fills a URI template from a Scan: the bleam's ubcode, the thing's id and name, its unique id and
 * image when present, and each metadata attribute as thing.attributes.<key>. Returns the expanded
 * string, or null after logging when anything throws.
 */
package com.jalrilio.openbleam.features.utils

import com.github.hal4j.uritemplate.URITemplate
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.common.data.model.Bleam
import com.jalrilio.openbleam.services.common.data.model.Scan
import com.jalrilio.openbleam.services.common.data.model.Thing

object UriTemplatingUtils {

    private val LOG: Logger = Adele.getLogger(this::class.java.name)

    fun fromScan(input: String, scan: Scan): String? {
        LOG.d()
        try {
            val thing: Thing? = scan.thing
            var template: URITemplate? = URITemplate(input)
            val ubCode: Bleam? = scan.bleam

            template = template!!
                    .expand("ubcode", ubCode?.ubcode)
                    .expand("thing.id", thing?.id)
                    .expand("thing.name", thing?.name)

            // Unique id and image are expanded only when non-empty.
            if (!thing?.uniqueId.isNullOrEmpty()) {
                template = template!!.expand("thing.uniqueId", thing?.uniqueId)
            }

            if (!thing?.image_url.isNullOrEmpty()) {
                template = template!!.expand("thing.image", thing?.image_url)
            }

            // Each attribute key becomes its own variable, so the key color expands
            // thing.attributes.color.
            if (scan.thing != null && scan.thing!!.hasMetadataAttributes()) {
                scan.thing?.metadataAttributes!!.forEach { p ->
                    template = template!!.expand("thing.attributes.${p.key}", p.value)
                }
            }

            val result = template?.toString()
            LOG.d("result: $result")
            return result
        } catch (exception: Exception) {
            LOG.e(exception)
            return null
        }
    }
}
