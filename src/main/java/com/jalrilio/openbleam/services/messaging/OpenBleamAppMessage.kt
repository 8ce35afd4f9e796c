/*
 * Fetches the app message that matches the current device context from the GraphQL service under
 * the "optimus" sub-domain and turns it into an AppMessage. matchingAppMessage builds an
 * AppMessageContext from the last known location, system info, the UTC time and the caller's
 * context JSON. It sends that context as MatchingAppMessageQuery through Rx2Apollo and relays the
 * outcome to a Single via OpenBleamResponseObserver. Nothing runs until the returned Single is
 * subscribed, because all the work sits inside Single.create.
 */
package com.jalrilio.openbleam.services.messaging

import android.graphics.Color
import android.os.Build
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.rx2.Rx2Apollo
import com.google.gson.JsonElement
import com.jalrilio.mdk.adele.Adele
import com.jalrilio.mdk.adele.Logger
import com.jalrilio.openbleam.common.graphql.ApolloCustomTypeAdapters
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.MatchingAppMessageQuery
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.AppMessageContext
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.CustomType
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.GeoLocationData
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.SystemInfoData
import com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type.SystemType
import com.jalrilio.openbleam.services.common.OpenBleamResponseObserver
import com.jalrilio.openbleam.services.common.OpenBleamServices
import com.jalrilio.openbleam.services.common.data.model.message.AppMessage
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException
import com.jalrilio.openbleam.services.common.utils.DateUtils
import com.jalrilio.openbleam.services.common.utils.SystemUtils
import com.jalrilio.openbleam.services.location.OpenBleamLocation
import io.reactivex.Single
import java.net.URI

class OpenBleamAppMessage : OpenBleamServices(), OpenBleamAppMessageContract {

  //region MEMBERS
  override fun getSubDomain(): String = SUB_DOMAIN
  //endregion

  //region METHODS
  override fun addCustomTypeAdapters() {
    // Registers converters for the NXRN, JSON and URI scalars used by the query; the response
    // mapping casts the message id to URI, so whatever adapter decodes it must produce one.
    mApolloClientBuilder
      .addCustomTypeAdapter(CustomType.NXRN, ApolloCustomTypeAdapters.NXRN())
      .addCustomTypeAdapter(CustomType.JSON, ApolloCustomTypeAdapters.JSON())
      .addCustomTypeAdapter(CustomType.URI, ApolloCustomTypeAdapters.URI())
  }
  //endregion

  //region REST API
  override fun matchingAppMessage(context: JsonElement, ubcode: String?): Single<AppMessage> {
    LOG.i()
    // Location, time and system info are read on each subscription, not when matchingAppMessage is
    // called, so re-subscribing sends fresh values.
    return Single.create<AppMessage> { subscriber ->
      val location = OpenBleamLocation.getInstance(sAppContext).lastLocation
      // Handle vertical accuracy added to Android 8.0 (api 26)
      val geoLocationData = location?.run {
        // Below API 26 this stays null and verticalAccuracy is sent as a null input.
        val verticalAccuracyMeters: Float? =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) location.verticalAccuracyMeters else null
        // Built only when a last location exists; otherwise geoLocationData is null and the
        // location input is null.
        GeoLocationData(
          lat = latitude,
          lng = longitude,
          altitude = Input.fromNullable(altitude),
          horizontalAccuracy = Input.fromNullable(accuracy.toDouble()),
          verticalAccuracy = Input.fromNullable((verticalAccuracyMeters?.toDouble())),
          provider = Input.fromNullable(location.provider)
        )
      }
      // Read once so the system info and the query's language argument always agree.
      val language = SystemUtils.getLanguage()
      val appMessageContext = AppMessageContext(
        applicationId = getApplicationId(),
        datetime = Input.fromNullable(DateUtils.getUtcDateTime()),
        ubcode = Input.fromNullable(ubcode),
        location = Input.fromNullable(geoLocationData),
        systemInfo = Input.fromNullable(
          SystemInfoData(
            type = Input.fromNullable(SystemType.ANDROID),
            version = Input.fromNullable(SystemUtils.getVersion()),
            buildNumber = Input.fromNullable(SystemUtils.getBuildNumber()),
            language = Input.fromNullable(language)
          )
        ),
        context = context
      )
      // A throw from the `!!` inside Single.create is delivered to the subscriber as onError by
      // RxJava.
      val clientBuilder = getApolloClientBuilder(subscriber, subDomain)!!.build()
      Rx2Apollo.from(
        clientBuilder
          .query(
            MatchingAppMessageQuery(
              context = appMessageContext,
              language = language
            )
          )
      ).subscribe(object :
        OpenBleamResponseObserver<MatchingAppMessageQuery.Data, AppMessage>(
          subscriber,
          OpenBleamServicesException::class.java
        ) {
        // A response without matchingAppMessage is reported through onResponseSuccessDataError
        // instead of being mapped.
        override fun onResponseSuccess(data: MatchingAppMessageQuery.Data) {
          // Catches mapping failures, such as valueOf throwing IllegalArgumentException when the
          // raw type matches no MessageType name, or a ClassCastException from the id cast.
          try {
            if (data.matchingAppMessage == null) {
              onResponseSuccessDataError(subscriber)
            } else {
              // The color is packed with Color.argb, e.g. a=255, r=0, g=128, b=255 gives
              // 0xFF0080FF; imageUri is null if any step of the icon/node/link chain is missing.
              subscriber.onSuccess(
                AppMessage(
                  id = data.matchingAppMessage!!.id as URI,
                  name = data.matchingAppMessage!!.name,
                  type = AppMessage.MessageType.valueOf(data.matchingAppMessage!!.content.type.rawValue),
                  backgroundColor = Color.argb(
                    /* alpha = */ data.matchingAppMessage!!.content.color.a,
                    /* red = */ data.matchingAppMessage!!.content.color.r,
                    /* green = */ data.matchingAppMessage!!.content.color.g,
                    /* blue = */ data.matchingAppMessage!!.content.color.b
                  ),
                  imageUri = data.matchingAppMessage!!.content.icon?.node?.link?.href,
                  text = data.matchingAppMessage!!.content.text,
                  action = data.matchingAppMessage!!.content.action,
                  duration = data.matchingAppMessage!!.content.duration
                )
              )
            }
          } catch (exception: Exception) {
            // Sends the failure to the Single so it does not escape the Apollo callback.
            subscriber.onError(exception)
          }
        }
      })
    }
  }
  //endregion

  companion object {

    //region PROPERTIES
    private const val SUB_DOMAIN = "optimus"
    private val LOG: Logger = Adele.getLogger(this.toString())
    //endregion
  }
}
