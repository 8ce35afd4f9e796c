/*
 * Maps each GraphQL custom scalar name to the Kotlin or Java class its values are carried as,
 * through Apollo's ScalarType contract. typeName returns the scalar name as the schema spells it,
 * and className returns a fully qualified class name as a string. Input types pass a constant to
 * writeCustom, as DeleteScenario does with NXRN for its id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
  CURIE {
    override fun typeName(): String = "CURIE"

    override fun className(): String = "kotlin.String"
  },
  COUNTRY {
    // The returned name keeps its mixed case, "Country", while the constant is COUNTRY, so the two
    // strings are not interchangeable.
    override fun typeName(): String = "Country"

    override fun className(): String = "kotlin.String"
  },
  CURRENCY {
    override fun typeName(): String = "Currency"

    // kotlin.Any names no specific class for Currency values, unlike the String-backed scalars
    // around it.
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

    // JSON values are carried as a Gson JsonElement, so they can hold a whole JSON tree rather
    // than a flat string.
    override fun className(): String = "com.google.gson.JsonElement"
  },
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

    // kotlin.Long is the only numeric class in this enum.
    override fun className(): String = "kotlin.Long"
  },
  MIME {
    override fun typeName(): String = "Mime"

    override fun className(): String = "kotlin.String"
  },
  NXRN {
    override fun typeName(): String = "NXRN"

    // NXRN and URI both map to java.net.URI, so an NXRN value such as DeleteScenario's id is
    // passed as a URI object.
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
