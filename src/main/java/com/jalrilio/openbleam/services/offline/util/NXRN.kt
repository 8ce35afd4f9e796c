/*
 * Holds a resource name built from a type, an optional tenant and an ID. It is written as
 * nx:type[:tenant]#id with every part URL-encoded. make parses that form back, and because the
 * encoding escapes ':' and '#', values containing them round-trip through toString and make.
 */
package com.jalrilio.openbleam.services.offline.util

import java.util.regex.Pattern

data class NXRN(
        val resourceType: String,
        val tenant: String?,
        val resourceID: String
) {

    /**
     * Example: NXRN("form", null, "a b") becomes nx:form#a%20b, and when a tenant "t" is added it
     * becomes nx:form:t#a%20b.
     */
    override fun toString(): String {
        val b = StringBuilder()

        b.append(SCHEME)

        b.append(':')
        b.append(resourceType.urlEncoded())

        tenant?.let {
            b.append(':')
            b.append(tenant.urlEncoded())
        }

        b.append('#')
        b.append(resourceID.urlEncoded())

        return b.toString()
    }

    companion object {
        const val SCHEME = "nx"
        /**
         * Group 1 is the scheme, group 2 the type, group 4 the optional tenant and group 5 the ID.
         */
        val regEx: Pattern = Pattern.compile("([^:]+):([^:]+)(:([^:]+))?#(.+)")

        @Throws(IllegalArgumentException::class)
        fun make(nxrn: String): NXRN {
            val matcher = regEx.matcher(nxrn)
            if (!matcher.matches()) throw IllegalArgumentException("Bad formatted NXRN. Expected: $regEx")

            val scheme = matcher.group(1)
            // Any text is accepted by the regex as the scheme, so it is checked here separately.
            if (SCHEME != scheme) throw IllegalArgumentException("Unexpected scheme $scheme. Expected: $SCHEME")

            val resourceType = matcher.group(2)?.urlDecoded()
                    ?: throw IllegalStateException("can't happen")

            // The tenant stays null when the optional part is absent.
            val tenant = matcher.group(4)?.urlDecoded()
            val id = matcher.group(5)?.urlDecoded() ?: throw IllegalStateException("can't happen")

            return NXRN(
                    resourceType = resourceType,
                    tenant = tenant,
                    resourceID = id
            )
        }
    }
}
