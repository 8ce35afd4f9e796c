package com.jalrilio.customers.pentair.scanandservice.service

/**
 * OnActionLocationSourceSettingsResponse event
 */
class OnActionLocationSourceSettingsResponseEvent
