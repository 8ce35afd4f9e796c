/*
 * Provides a license key stored in preferences, falling back to the default given at creation. It
 * refreshes that key from the server's current application record when the singleton is built.
 * fetchLicense subscribes to getCurrentApplication, and on success saveLicenseLocally stores the
 * key and sets the flag that hasChanged reports. The fetch is asynchronous, so provide may return
 * the old or default key and hasChanged may read false until it finishes.
 */
package com.jalrilio.openbleam.services.application

import android.text.TextUtils
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.mdk.license.LicenseProvider
import com.jalrilio.openbleam.services.common.OpenBleamServices

class OpenBleamLicenseProvider private constructor(private val defaultLicense: String) : LicenseProvider {
    /**
     * True only after a stored, non-empty license was replaced by a different one; cleared at the
     * start of each fetch.
     */
    private var mHasChanged: Boolean = false

    init {
        // Construction starts the network fetch, so getDefault triggers it once per instance.
        this.fetchLicense()
    }

    override fun hasChanged(): Boolean {
        return this.mHasChanged
    }

    override fun provide(): String {
        // Read on every call, so a key saved by a completed fetch is returned from then on.
        return OpenBleamServices.getPreference("license", this.defaultLicense)
    }

    private fun fetchLicense() {
        LOG.d()
        this.mHasChanged = false

        OpenBleamApplication.getDefault().getCurrentApplication()
                .doOnSuccess { application ->
                    this.saveLicenseLocally(application.licenseKey)
                }
                .subscribe()
    }

    private fun saveLicenseLocally(license: String) {
        if (!TextUtils.isEmpty(license)) {
            // Read the stored license before it is overwritten
            val oldLicense = OpenBleamServices.getPreference("license", null as String?)
            OpenBleamServices.savePreference("license", license)

            // Old "A", new "B" gives true; no stored key (first run) or the same key gives false;
            // an empty incoming key skips this block and leaves the flag false.
            this.mHasChanged = !TextUtils.isEmpty(oldLicense) && license != oldLicense
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: OpenBleamLicenseProvider? = null
        private val LOG: Logger = Adele.getLogger(this.toString())

        /**
         * Only the first caller's defaultLicense is used; later arguments are ignored once the
         * instance exists.
         */
        fun getDefault(defaultLicense: String): OpenBleamLicenseProvider {
            if (OpenBleamLicenseProvider.INSTANCE == null) {
                synchronized(OpenBleamLicenseProvider::class.java) {
                    if (OpenBleamLicenseProvider.INSTANCE == null) {
                        OpenBleamLicenseProvider.INSTANCE = OpenBleamLicenseProvider(defaultLicense)
                    }
                }
            }
            return OpenBleamLicenseProvider.INSTANCE!!
        }
    }
}
