/*
 * Pairs a value string with an optional list of strings.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component

data class Combination(
    val value: String,
    val combination: List<String>?
)
