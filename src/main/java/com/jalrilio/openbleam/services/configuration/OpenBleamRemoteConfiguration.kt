/*
 * Wraps the default Firebase Remote Config instance. Construction registers defaults from an XML
 * resource, fetchAndActivate starts an asynchronous fetch whose outcome is only logged, and get
 * exposes the instance for reading values. Values read right after fetchAndActivate may still be
 * the earlier or default ones.
 */
package com.jalrilio.openbleam.services.configuration

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger

class OpenBleamRemoteConfiguration {
    companion object {
        // Logger named after the companion class
        private val LOG: Logger = Adele.getLogger(javaClass.name)
    }

    private var remoteConfig = Firebase.remoteConfig

    fun fetchAndActivate() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    LOG.d("Fetch and activate succeeded (updated: $updated)")
                } else {
                    LOG.w("Fetch failed")
                }
            }
    }

    fun get(): FirebaseRemoteConfig = remoteConfig

    init {
        // Init blocks and property initializers run in declaration order, so remoteConfig is
        // already assigned here.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }
}
