/*
 * Lists the custom GraphQL scalars known to the Apollo client and pairs each schema type name with
 * the class its values map to. Input types pass one of these constants to writeCustom, so the
 * value is serialized by the adapter registered for that scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.ScalarType

/**
 * typeName must match the scalar's name in the schema, and its casing can differ from the
 * constant's, as with JSONPATH and "JSONPath". className names the type that an adapter for the
 * scalar produces.
 */
enum class CustomType : ScalarType {
  CURIE {
    override fun typeName() = "CURIE"

    override fun className() = "kotlin.String"
  },
  COUNTRY {
    override fun typeName() = "Country"

    override fun className() = "kotlin.String"
  },
  CURRENCY {
    override fun typeName() = "Currency"

    // Currency has no specific class, so its values are handled as kotlin.Any.
    override fun className() = "kotlin.Any"
  },
  DATETIME {
    override fun typeName() = "DateTime"

    override fun className() = "kotlin.String"
  },
  DURATION {
    override fun typeName() = "Duration"

    override fun className() = "kotlin.String"
  },
  EMAIL {
    override fun typeName() = "Email"

    override fun className() = "kotlin.String"
  },
  ID {
    override fun typeName() = "ID"

    override fun className() = "kotlin.String"
  },
  JSON {
    override fun typeName() = "JSON"

    // JSON values map to a Gson JsonElement rather than a String.
    override fun className() = "com.google.gson.JsonElement"
  },
  JSONPATH {
    override fun typeName() = "JSONPath"

    override fun className() = "kotlin.Any"
  },
  LABEL {
    override fun typeName() = "Label"

    override fun className() = "kotlin.String"
  },
  LANGUAGE {
    override fun typeName() = "Language"

    override fun className() = "kotlin.String"
  },
  LONG {
    override fun typeName() = "Long"

    // Long is the only scalar here mapped to a numeric class.
    override fun className() = "kotlin.Long"
  },
  MIME {
    override fun typeName() = "Mime"

    override fun className() = "kotlin.String"
  },
  NXRN {
    override fun typeName() = "NXRN"

    // NXRN and URI both map to java.net.URI, which is why ClearPermissions takes its id as a URI.
    override fun className() = "java.net.URI"
  },
  OPAQUE {
    override fun typeName() = "Opaque"

    override fun className() = "kotlin.String"
  },
  TOKEN {
    override fun typeName() = "Token"

    override fun className() = "kotlin.String"
  },
  URI {
    override fun typeName() = "URI"

    override fun className() = "java.net.URI"
  },
  UUID {
    override fun typeName() = "UUID"

    override fun className() = "kotlin.String"
  },
  UBCODE {
    override fun typeName() = "Ubcode"

    override fun className() = "kotlin.String"
  },
  VERSION {
    override fun typeName() = "Version"

    override fun className() = "kotlin.String"
  }
}
