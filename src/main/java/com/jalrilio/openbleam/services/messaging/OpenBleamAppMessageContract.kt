/*
 * Declares one network call returning an RxJava Single, so the matched message or the failure
 * arrives once, when subscribed.
 */
package com.jalrilio.openbleam.services.messaging

import com.google.gson.JsonElement
import com.jalrilio.openbleam.services.common.data.model.message.AppMessage
import io.reactivex.Single

interface OpenBleamAppMessageContract {

    /**
     * Emits the message the server matches to this device, the given JSON context and the scanned
     * ubcode, if any.
     */
    fun matchingAppMessage(context: JsonElement, ubcode: String?): Single<AppMessage>
}
