package com.jalrilio.openbleam.services.offline.exception

import com.jalrilio.openbleam.services.offline.data.event.DomainEvent

/**
 * No processor handles this kind of event.
 */
class NoEventProcessorFoundException(event: DomainEvent) :
    RuntimeException("No event processor found for ${event.type}")
