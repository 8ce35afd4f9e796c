package com.jalrilio.openbleam.services.common.data.request

/**
 * Value entered in the form component [name]. A binary value is the path of a local file (or a
 * list of paths) that is stored as a form data asset.
 */
data class ComponentDataInput<T>(
    val name: String,
    val value: T,
    val isBinaryValue: Boolean = false
)
