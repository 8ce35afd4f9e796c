/*
 * Lists the custom GraphQL scalars this client handles. Each implements Apollo's ScalarType by
 * pairing the scalar's name in the schema (typeName) with the fully qualified class that holds its
 * values in code (className). Input types such as DeleteAppMessage pass one of these constants to
 * writeCustom so the writer knows which scalar a value belongs to. Most scalars are carried as
 * plain strings, and a few map to URI, Long, Gson JsonElement or Any.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
    CURIE {
        override fun typeName(): String = "CURIE"

        override fun className(): String = "kotlin.String"
    },

    COUNTRY {
        override fun typeName(): String = "Country"

        override fun className(): String = "kotlin.String"
    },

    CURRENCY {
        override fun typeName(): String = "Currency"

        // Maps to Any rather than a concrete class, so no single Kotlin type is fixed for currency
        // values.
        override fun className(): String = "kotlin.Any"
    },

    DATETIME {
        override fun typeName(): String = "DateTime"

        override fun className(): String = "kotlin.String"
    },

    DURATION {
        override fun typeName(): String = "Duration"

        override fun className(): String = "kotlin.String"
    },

    EMAIL {
        override fun typeName(): String = "Email"

        override fun className(): String = "kotlin.String"
    },

    ID {
        override fun typeName(): String = "ID"

        override fun className(): String = "kotlin.String"
    },

    JSON {
        override fun typeName(): String = "JSON"

        // Values are held as a parsed Gson JsonElement tree, not as a raw JSON string.
        override fun className(): String = "com.google.gson.JsonElement"
    },

    /**
     * The schema name is "JSONPath", and typeName must match it exactly, not the constant's
     * spelling.
     */
    JSONPATH {
        override fun typeName(): String = "JSONPath"

        override fun className(): String = "kotlin.Any"
    },

    LABEL {
        override fun typeName(): String = "Label"

        override fun className(): String = "kotlin.String"
    },

    LANGUAGE {
        override fun typeName(): String = "Language"

        override fun className(): String = "kotlin.String"
    },

    LONG {
        override fun typeName(): String = "Long"

        override fun className(): String = "kotlin.Long"
    },

    MIME {
        override fun typeName(): String = "Mime"

        override fun className(): String = "kotlin.String"
    },

    NXRN {
        override fun typeName(): String = "NXRN"

        // Shares java.net.URI with the URI scalar, and DeleteAppMessage writes its id through this
        // constant.
        override fun className(): String = "java.net.URI"
    },

    OPAQUE {
        override fun typeName(): String = "Opaque"

        override fun className(): String = "kotlin.String"
    },

    TOKEN {
        override fun typeName(): String = "Token"

        override fun className(): String = "kotlin.String"
    },

    URI {
        override fun typeName(): String = "URI"

        override fun className(): String = "java.net.URI"
    },

    UUID {
        override fun typeName(): String = "UUID"

        override fun className(): String = "kotlin.String"
    },

    UBCODE {
        override fun typeName(): String = "Ubcode"

        override fun className(): String = "kotlin.String"
    },

    VERSION {
        override fun typeName(): String = "Version"

        override fun className(): String = "kotlin.String"
    }
}
