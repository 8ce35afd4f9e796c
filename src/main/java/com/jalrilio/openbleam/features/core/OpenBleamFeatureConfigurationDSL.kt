package com.jalrilio.openbleam.features.core

/**
 * Marks the features configuration DSL, so a nested block can't call the builders of the blocks
 * around it without naming them.
 */
@DslMarker
annotation class OpenBleamFeatureConfigurationDSL
