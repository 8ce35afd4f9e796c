/*
 * Declares each custom GraphQL scalar with its schema name and the Kotlin or Java class its values
 * take in code. typeName follows the schema spelling, which can differ in case from the constant
 * (DateTime, JSONPath), while className is a fully qualified class name held as a string. Input
 * types pass these constants to writeCustom, as ClearPermissions does with NXRN and a
 * java.net.URI, so the class named here must fit the value given.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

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

    // kotlin.Any leaves the value type open for Currency and, further down, JSONPath.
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

    // JSON values are held as Gson JsonElement trees rather than strings.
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

    override fun className(): String = "kotlin.Long"
  },
  MIME {
    override fun typeName(): String = "Mime"

    override fun className(): String = "kotlin.String"
  },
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
  /**
   * Shares java.net.URI with NXRN, so the Kotlin type alone does not tell which scalar a URI field
   * uses.
   */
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
  };
}
