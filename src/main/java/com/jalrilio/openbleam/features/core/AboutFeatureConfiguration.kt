/*
 * Holds optional settings for an about screen, all nullable with null defaults, so a builder block
 * can set only the ones it needs. As a data class, it gets equals, copy and toString over all ten
 * fields.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
data class AboutFeatureConfiguration(var resMainImage: Int? = null,
                                     var appVersion: String? = null,
                                     var libVersion: String? = null,
                                     var termsNCondition: Int? = null,
                                     var companyName: Int? = null,
                                     var contactUs: Int? = null,
                                     var website: Int? = null,
                                     var twitter: Int? = null,
                                     var youtube: Int? = null,
                                     var linkedIn: Int? = null
)
