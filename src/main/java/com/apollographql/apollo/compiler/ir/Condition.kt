/*
 * Holds one condition on a named variable: its kind as raw text, an inversion flag and its source
 * location.
 */
package com.apollographql.apollo.compiler.ir

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Condition(
    val kind: String,
    val variableName: String,
    val inverted: Boolean,
    val sourceLocation: SourceLocation
) {

  enum class Kind(val rawValue: String) {
    BOOLEAN("BooleanCondition")
  }
}
