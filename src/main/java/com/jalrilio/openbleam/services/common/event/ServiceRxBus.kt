package com.jalrilio.openbleam.services.common.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal object ServiceRxBus
{
	// PublishSubject replays nothing: a listener gets only events published after it subscribes.
	private val publisher = PublishSubject.create<Any>()

	/**
	 * Pass any event down to event listeners.
	 */
	fun publish(event: Any)
	{
		publisher.onNext(event)
	}

	/**
	 * Subscribe to this bus for events of the given type.
	 *
	 * @return subscribed Observable, to unsubscribe or to setup the scheduler.
	 */
	fun <T: Any> listen(eventType: Class<T>): Observable<T>
	{
		return publisher.ofType(eventType)
	}
}
