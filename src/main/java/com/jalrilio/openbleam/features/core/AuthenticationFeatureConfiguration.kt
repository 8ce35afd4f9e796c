package com.jalrilio.openbleam.features.core

/**
 * Data class for the authentication feature.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
data class AuthenticationFeatureConfiguration(
    var isSignupEnabled: Boolean? = false,
    var isForgotPasswordEnabled: Boolean? = false,
    var isSigninAccountEnabled: Boolean? = false,
    var defaultTenant: String? = null,
    var termsNCondition: Int? = null,
    var resBackgroundImage: Int? = null,
    var resSigninFormImage: Int? = null,
    var toolbar: ToolbarFeatureConfiguration? = null
)
