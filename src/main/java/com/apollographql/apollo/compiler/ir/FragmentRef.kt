/*
 * Holds a named fragment reference with conditions and a source location.
 */
package com.apollographql.apollo.compiler.ir

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FragmentRef(
    val name: String,
    val conditions: List<Condition>,
    val sourceLocation: SourceLocation
) {
  /**
   * Equality and hashing use only name, so references that differ in conditions or location
   * compare equal.
   */
  override fun equals(other: Any?) = when {
    this === other -> true
    other !is FragmentRef -> false
    else -> name == other.name
  }

  override fun hashCode(): Int {
    return name.hashCode()
  }
}
