/*
 * Runs its DSL block in the constructor, so properties are set as soon as it is created; build
 * copies them, leaving unset ones null.
 */
package com.jalrilio.openbleam.features.core

@OpenBleamFeatureConfigurationDSL
class ToolbarConfigurationBuilder(init: ToolbarConfigurationBuilder.() -> Unit) {

    var foregroundColor: Int? = null
    var resBackgroundImage: Int? = null

    init {
        init()
    }

    /**
     * The lambda runs immediately; only its current value is stored.
     */
    fun foregroundColor(lambda: () -> Int) {
        foregroundColor = lambda.invoke()
    }

    fun resBackgroundImage(lambda: () -> Int) {
        resBackgroundImage = lambda.invoke()
    }


    fun build(): ToolbarFeatureConfiguration {
        return ToolbarFeatureConfiguration(
            foregroundColor = foregroundColor,
            resBackgroundImage = resBackgroundImage
        )
    }

}
