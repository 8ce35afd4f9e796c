/*
 * Registers this device as an installation with the "sid" GraphQL service, attaching the stored
 * FCM token, and can later detach that token. Shared preferences carry state between steps:
 * "fcmToken" must be saved before registerInstallation reads it. registerInstallation then stores
 * the returned installation id under "installationSidId", which removeTokenFromInstallation
 * requires, so removal works only after a successful registration. Both calls return a Single that
 * emits a placeholder on success and report failures through OpenBleamResponseObserver.
 */
package com.jalrilio.openbleam.services.messaging

import android.content.Context
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.rx2.Rx2Apollo
import com.google.firebase.iid.FirebaseInstanceId
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.RegisterInstallationMutation
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.RemoveTokenFromInstallationMutation
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type.NotificationTokenType
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException
import com.jalrilio.openbleam.services.common.utils.SystemUtils
import io.reactivex.Single
import java.net.URI

class OpenBleamInstallation : OpenBleamServices(), OpenBleamInstallationContract {

  //region MEMBERS
  override fun getSubDomain(): String = SUB_DOMAIN
  //endregion

  //region METHODS
  override fun addCustomTypeAdapters() {
    mApolloClientBuilder
      // add the type adapter to let Apollo know how to serialize/parse
      .addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
  }
  //endregion

  //region REST API
  override fun registerInstallation(): Single<Any> {
    LOG.i()
    val deviceId = SystemUtils.getDeviceId(sAppContext)
    // Read when registerInstallation is called, not on subscription; a missing token is sent as a
    // null input.
    val token = getPreference("fcmToken", null)
    return Single.create { subscriber ->
      Rx2Apollo.from(
        getApolloClientBuilder(subscriber, subDomain)!!
          .build()
          .mutate(
            RegisterInstallationMutation(
              deviceId = deviceId,
              applicationId = getApplicationId(),
              tokenType = Input.fromNullable(NotificationTokenType.FCM),
              token = Input.fromNullable(token)
            )
          )
      ).subscribe(object :
        OpenBleamResponseObserver<RegisterInstallationMutation.Data, Any>(
          subscriber,
          OpenBleamServicesException::class.java) {
        override fun onResponseSuccess(data: RegisterInstallationMutation.Data) {
          val registerInstallation = data.registerInstallation!!
          // Saved as a string; removeTokenFromInstallation turns it back into a URI.
          savePreference("installationSidId", registerInstallation.installation.fragments.installationFragment.id.toString())
          // The emitted value carries no data; only success matters to callers.
          subscriber.onSuccess(IrrelevantType.INSTANCE)
        }
      })
    }
  }

  override fun removeTokenFromInstallation(): Single<Any> {
    LOG.i()
    return Single.create { subscriber ->
      val installationId = getPreference("installationSidId", null)
      // Read on subscription, so a registration finished after this Single was created is still
      // seen; without an id it fails before any network call.
      if (installationId == null) {
        subscriber.onError(OpenBleamServicesException(NullPointerException("The installationId can be not null")))
        // Returning stops the mutation from being sent after onError.
        return@create
      }
      // URI(installationId) throws URISyntaxException on a malformed stored value, which
      // Single.create turns into onError.
      Rx2Apollo.from(
        getApolloClientBuilder(subscriber, subDomain)!!
          .build()
          .mutate(
            RemoveTokenFromInstallationMutation(
              installationId = URI(installationId),
              tokenType = NotificationTokenType.FCM
            )
          )
      ).subscribe(object :
        OpenBleamResponseObserver<RemoveTokenFromInstallationMutation.Data, Any>(subscriber, OpenBleamServicesException::class.java) {
        override fun onResponseSuccess(data: RemoveTokenFromInstallationMutation.Data) {
          subscriber.onSuccess(IrrelevantType.INSTANCE)
        }
      })
    }
  }
  //endregion

  companion object {

    //region PROPERTIES
    private const val SUB_DOMAIN = "sid"
    private val LOG: Logger = Adele.getLogger(this.toString())

    fun initialize(context: Context) {
      // Initializes the base services only when no app context is set yet, so repeated calls don't
      // reinitialize them.
      if (OpenBleamServices.sAppContext == null) OpenBleamServices.initialize(context)
      val instanceId = FirebaseInstanceId.getInstance()
      // Get new Instance ID token
      instanceId.instanceId.addOnCompleteListener { task ->
        if (!task.isSuccessful) {
          // On failure nothing is saved and no registration is attempted.
          LOG.w("getInstanceId failed", task.exception)
          return@addOnCompleteListener
        }
        // Get new Instance ID token
        val instanceIdResult = task.result
        // Saved before registering because registerInstallation takes the token from preferences
        // at call time.
        OpenBleamServices.savePreference("fcmToken", instanceIdResult?.token)
        LOG.d("FCM token saved in app shared preferences")
        // Fire-and-forget: the registration result is not observed here.
        OpenBleamInstallation().registerInstallation().subscribe()
      }
    }
    //endregion
  }
}
