package com.jalrilio.openbleam.features.offline

/**
 * Published on RxBus when offline data changed (a sync ended, a journal event was deleted), so
 * screens showing that data reload it.
 */
class OnOfflineDataMutatedEvent
