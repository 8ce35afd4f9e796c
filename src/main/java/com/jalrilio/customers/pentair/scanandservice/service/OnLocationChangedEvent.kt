package com.jalrilio.customers.pentair.scanandservice.service

import android.location.Location

/**
 * Event sent when location change.
 */
class OnLocationChangedEvent(val location: Location? = null)
