package com.jalrilio.openbleam.features.core

/**
 * Builder for the data class of the about feature.
 *         @see [OpenBleamFeatureConfigurationDSL]
 */
@OpenBleamFeatureConfigurationDSL
class AboutFeatureConfigurationBuilder(init: AboutFeatureConfigurationBuilder.() -> Unit) {
    var resMainImage: Int? = null
    var appVersion: String? = null
    var libVersion: String? = null
    var termsNCondition: Int? = null
    var companyName: Int? = null
    var contactUs: Int? = null
    var website: Int? = null
    var twitter: Int? = null
    var youtube: Int? = null
    var linkedIn: Int? = null

    init {
        init()
    }

    fun resMainImage(lambda: () -> Int) {
        resMainImage = lambda()
    }

    fun appVersion(lambda: () -> String) {
        appVersion = lambda()
    }

    fun libVersion(lambda: () -> String) {
        libVersion = lambda()
    }

    fun termsNCondition(lambda: () -> Int) {
        termsNCondition = lambda()
    }

    fun companyName(lambda: () -> Int) {
        companyName = lambda()
    }

    fun contactUs(lambda: () -> Int) {
        contactUs = lambda()
    }

    fun website(lambda: () -> Int) {
        website = lambda()
    }

    fun twitter(lambda: () -> Int) {
        twitter = lambda()
    }

    fun youtube(lambda: () -> Int) {
        youtube = lambda()
    }

    fun linkedIn(lambda: () -> Int) {
        linkedIn = lambda()
    }

    fun build(): AboutFeatureConfiguration {
        return AboutFeatureConfiguration(
            resMainImage, appVersion, libVersion, termsNCondition, companyName,
            contactUs, website, twitter, youtube, linkedIn)
    }
}
