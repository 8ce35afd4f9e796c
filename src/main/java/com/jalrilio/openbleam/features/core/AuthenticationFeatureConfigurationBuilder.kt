/*
 * Collects authentication settings through a receiver lambda that runs once during construction,
 * then copies them into an AuthenticationFeatureConfiguration when build() is called. Each named
 * function evaluates its lambda at once and stores the result in the matching property, so it has
 * the same effect as assigning that property directly. The toolbar function instead runs a nested
 * ToolbarConfigurationBuilder and stores what it builds.
 */
package com.jalrilio.openbleam.features.core

/**
 * Builder for the data class of the authentication feature.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
class AuthenticationFeatureConfigurationBuilder(init: AuthenticationFeatureConfigurationBuilder.() -> Unit) {
    var isSignupEnabled: Boolean? = null
    var isForgotPasswordEnabled: Boolean? = null
    var isSigninAccountEnabled: Boolean? = null
    var defaultTenant: String? = null
    var termsNCondition: Int? = null
    var resBackgroundImage: Int? = null
    var resSigninFormImage: Int? = null
    var toolbar: ToolbarFeatureConfiguration? = null

    /**
     * Runs the caller's block while the builder is constructed, so every value it sets is already
     * in place before build() can be called.
     */
    init {
        init()
    }

    fun isSignupEnabled(lambda: () -> Boolean) {
        isSignupEnabled = lambda()
    }

    fun isForgotPasswordEnabled(lambda: () -> Boolean) {
        isForgotPasswordEnabled = lambda()
    }

    fun isSigninAccountEnabled(lambda: () -> Boolean) {
        isSigninAccountEnabled = lambda()
    }

    fun defaultTenant(lambda: () -> String) {
        defaultTenant = lambda()
    }

    fun termsNCondition(lambda: () -> Int) {
        termsNCondition = lambda()
    }

    fun resBackgroundImage(lambda: () -> Int) {
        resBackgroundImage = lambda()
    }

    fun resSigninFormImage(lambda: () -> Int) {
        resSigninFormImage = lambda()
    }

    fun toolbar(init: ToolbarConfigurationBuilder.() -> Unit) {
        toolbar = ToolbarConfigurationBuilder(init).build()
    }

    /**
     * Passes every property as it stands, nulls included: a flag never set here becomes null in
     * the result, not the data class default of false.
     */
    fun build(): AuthenticationFeatureConfiguration {
        return AuthenticationFeatureConfiguration(
            isSignupEnabled, isForgotPasswordEnabled, isSigninAccountEnabled,
            defaultTenant, termsNCondition,
            resBackgroundImage, resSigninFormImage, toolbar)
    }
}
