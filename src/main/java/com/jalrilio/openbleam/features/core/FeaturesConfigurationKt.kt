/*
 * Builds a feature configuration from the DSL and stores or reads it as one object under a single
 * shared-preferences key, so both reads and writes target the same entry.
 */
@file:JvmName("FeaturesConfigurationKt")

package com.jalrilio.openbleam.features.core

import com.jalrilio.openbleam.features.utils.SharedPreferencesUtils
import com.jalrilio.openbleam.services.common.OpenBleamServices

/**
 * Runs setup against a fresh builder, so features omitted in setup come back as defaults.
 */
fun featuresConfiguration(setup: FeaturesConfigurationBuilder.() -> Unit): FeaturesConfiguration {
    val builder = FeaturesConfigurationBuilder()
    setup.invoke(builder)
    return builder.build()
}

/**
 * Result is nullable as declared; callers must handle a missing stored configuration.
 */
fun getFeaturesConfiguration(): FeaturesConfiguration? {
    val sharedPreferences = OpenBleamServices.getSharedPreferences()
    val sharedPreferencesUtils = SharedPreferencesUtils(sharedPreferences)
    return sharedPreferencesUtils.getObject(
        key,
        FeaturesConfiguration::class.java
    )
}

fun save(configuration: FeaturesConfiguration) {
    val sharedPreferences = OpenBleamServices.getSharedPreferences()
    val sharedPreferencesUtils = SharedPreferencesUtils(sharedPreferences)
    sharedPreferencesUtils.putObject(
        key,
        configuration
    )

}

private const val key = "FEATURE_PREFERENCES"
