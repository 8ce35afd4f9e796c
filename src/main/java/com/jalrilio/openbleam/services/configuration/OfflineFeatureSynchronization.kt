/*
 * Wraps an offline feature filter as the synchronization's only field.
 */
package com.jalrilio.openbleam.services.configuration

data class OfflineFeatureSynchronization(val filter: OfflineFeatureFilter)
