/*
 * Maps each custom GraphQL scalar to the class that Apollo uses for its values. typeName gives the
 * scalar's name in the schema, and className gives the fully qualified Kotlin or Java class. Both
 * are declared abstract, so every constant has to override them. Input marshallers pass these
 * constants to writeCustom, as CreateFormTemplate does for NXRN and LABEL.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType: ScalarType {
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

    // Maps to kotlin.Any rather than a concrete class, so callers get these values untyped and
    // must cast them.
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

    // Values of this scalar appear as a Gson JsonElement, not as a raw string.
    override fun className(): String = "com.google.gson.JsonElement"
  },
  JSONPATH {
    override fun typeName(): String = "JSONPath"

    // Like CURRENCY, this maps to kotlin.Any, so no concrete type is given for the value.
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

    // NXRN and URI both map to java.net.URI, which is why CreateFormTemplate.workspace is typed as
    // URI.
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
  /**
   * The semicolon ends the list of constants, so the abstract members below can be declared after
   * it.
   */
  ;

  abstract override fun typeName(): String

  abstract override fun className(): String
}
