/*
 * Lists the custom GraphQL scalars the generated Apollo code knows about, mapping each to a JVM
 * type. typeName gives the scalar's name exactly as the schema spells it, which can differ in case
 * from the constant, such as DATETIME for "DateTime". className gives the fully qualified class
 * that values of that scalar are handled as. Most scalars map to kotlin.String. The exceptions are
 * Currency and JSONPath as kotlin.Any, JSON as a Gson JsonElement, NXRN and URI as java.net.URI,
 * and Long as kotlin.Long.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType: ScalarType {
  /** Compact URI. */
  CURIE {
    override fun typeName(): String = "CURIE"

    override fun className(): String = "kotlin.String"
  },
  /** A country code. */
  COUNTRY {
    override fun typeName(): String = "Country"

    override fun className(): String = "kotlin.String"
  },
  /**
   * Unlike most entries, this maps to kotlin.Any, so values are not narrowed to a specific class.
   */
  CURRENCY {
    override fun typeName(): String = "Currency"

    override fun className(): String = "kotlin.Any"
  },
  /** A date-time, as a string. */
  DATETIME {
    // The returned name keeps the schema's mixed case, "DateTime", and is not the constant's name.
    override fun typeName(): String = "DateTime"

    override fun className(): String = "kotlin.String"
  },
  /** A duration, as a string. */
  DURATION {
    override fun typeName(): String = "Duration"

    override fun className(): String = "kotlin.String"
  },
  /** An email address. */
  EMAIL {
    override fun typeName(): String = "Email"

    override fun className(): String = "kotlin.String"
  },
  /** A GraphQL ID. */
  ID {
    override fun typeName(): String = "ID"

    override fun className(): String = "kotlin.String"
  },
  /**
   * Values of this scalar are handled as Gson JsonElement trees rather than as strings.
   */
  JSON {
    override fun typeName(): String = "JSON"

    override fun className(): String = "com.google.gson.JsonElement"
  },
  /** A JSONPath. */
  JSONPATH {
    override fun typeName(): String = "JSONPath"

    override fun className(): String = "kotlin.Any"
  },
  LABEL {
    override fun typeName(): String = "Label"

    override fun className(): String = "kotlin.String"
  },
  /** A language code. */
  LANGUAGE {
    override fun typeName(): String = "Language"

    override fun className(): String = "kotlin.String"
  },
  /** The representation of a 64-bit signed integer. */
  LONG {
    // This maps to kotlin.Long, so values are handled as 64-bit numbers rather than as text.
    override fun typeName(): String = "Long"

    override fun className(): String = "kotlin.Long"
  },
  /** A media type. */
  MIME {
    override fun typeName(): String = "Mime"

    override fun className(): String = "kotlin.String"
  },
  /**
   * Like URI below, this names java.net.URI as its class.
   */
  NXRN {
    override fun typeName(): String = "NXRN"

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
  /** A URI. */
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

    // The final entry maps "Ubcode" to kotlin.String like most others.
    override fun className(): String = "kotlin.String"
  }
}
