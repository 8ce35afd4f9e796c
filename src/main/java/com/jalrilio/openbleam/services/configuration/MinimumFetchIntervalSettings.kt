/*
 * A function object that mutates a Remote Config settings builder in place, fixing the minimum
 * interval between fetches at thirty seconds.
 */
package com.jalrilio.openbleam.services.configuration

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal object MinimumFetchIntervalSettings : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 30
    }
}
