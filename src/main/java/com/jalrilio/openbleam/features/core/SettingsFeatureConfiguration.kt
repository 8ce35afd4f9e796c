/*
 * Feature switches and activity class names for settings; both switches default off and both names
 * default to fixed class paths.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
data class SettingsFeatureConfiguration(
    var isPushNotificationEnabled: Boolean? = false,
    var aboutActivityClassName: String? = "com.jalrilio.openbleam.features.about.AboutActivity",
    var tutorialActivityClassName: String? = "com.jalrilio.openbleam.features.tutorial.TutorialActivity",
    var isDataTransferEnabled: Boolean? = false
)
