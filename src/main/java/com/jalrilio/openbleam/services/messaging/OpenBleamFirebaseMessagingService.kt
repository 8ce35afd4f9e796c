package com.jalrilio.openbleam.services.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.services.common.OpenBleamServices

/**
 * A firebase messaging service that refresh the token
 * in the app shared preferences as soon as it is updated,
 * even if the activity is not in foreground or not yet created.
 */
open class OpenBleamFirebaseMessagingService : FirebaseMessagingService() {

  /**
   * Saves and re-registers only when the token differs from the stored "fcmToken", so getting the
   * same token again does nothing.
   */
  override fun onNewToken(token: String) {
    LOG.d("Refreshed token: $token")
    // If you want to send messages to this application instance or
    // manage this apps subscriptions on the server side, send the
    // Instance ID token to your app server.
    if (token != OpenBleamServices.getPreference("fcmToken", null)) {
      // The token must be saved first, because registerInstallation reads "fcmToken" from
      // preferences when it is called. A registration failure is only logged.
      OpenBleamServices.savePreference("fcmToken", token)
      // If you want that application instance to receive notifications
      // sent directly by the firebase messaging service,
      // register the device to the sid.
      OpenBleamInstallation().registerInstallation()
        .subscribe({ }, { error -> LOG.w("registerInstallation failed", error) })
    }
  }

  companion object {

    //region PROPERTIES
    private val LOG: Logger = Adele.getLogger(this.toString())
    //endregion
  }
}
