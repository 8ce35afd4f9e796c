/*
 * Lists the custom GraphQL scalars of the user operations, pairing each scalar name with the class
 * its values use. ScalarTypeAdapters looks up adapters by these entries, as the user mutations do
 * for EMAIL, NXRN, COUNTRY and JSON.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.ScalarType

/**
 * Scalars
 */
enum class CustomType(private val className: String, private val typeName: String) : ScalarType {
  /**
   * Each entry pairs the Kotlin or Java class used for values (first) with the GraphQL scalar name
   * (second).
   */
  CURIE("kotlin.String", "CURIE"),
  COUNTRY("kotlin.String", "Country"),
  /**
   * Currency and JSONPath map to kotlin.Any, so their values pass through untyped.
   */
  CURRENCY("kotlin.Any", "Currency"),
  DATETIME("kotlin.String", "DateTime"),
  DURATION("kotlin.String", "Duration"),
  EMAIL("kotlin.String", "Email"),
  ID("kotlin.String", "ID"),
  JSON("com.google.gson.JsonElement", "JSON"),
  JSONPATH("kotlin.Any", "JSONPath"),
  /**
   * The JWT scalar, an encoded token carried as a string.
   */
  JWT("kotlin.String", "JWT"),
  LABEL("kotlin.String", "Label"),
  LANGUAGE("kotlin.String", "Language"),
  LONG("kotlin.Long", "Long"),
  MIME("kotlin.String", "Mime"),
  /**
   * NXRN identifiers are carried as java.net.URI, like URI.
   */
  NXRN("java.net.URI", "NXRN"),
  OPAQUE("kotlin.String", "Opaque"),
  TOKEN("kotlin.String", "Token"),
  URI("java.net.URI", "URI"),
  UUID("kotlin.String", "UUID"),
  UBCODE("kotlin.String", "Ubcode");

  /**
   * Both values are fixed per entry, so NXRN reports "NXRN" here and "java.net.URI" from
   * className.
   */
  override fun typeName(): String = typeName

  override fun className(): String = className
}
