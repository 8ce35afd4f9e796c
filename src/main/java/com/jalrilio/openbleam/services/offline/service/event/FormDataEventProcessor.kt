/*
 * Abstract processor for events that carry form data, keeping their state in the OfflineFormData
 * row whose id is the event object's id. Its state reads and its save all work on that one row,
 * and saving returns the row as it is read back from the DAO.
 */
package com.jalrilio.openbleam.services.offline.service.event

import com.jalrilio.openbleam.services.offline.data.event.AbstractEvent
import com.jalrilio.openbleam.services.offline.data.event.data.FormDataData
import com.jalrilio.openbleam.services.offline.data.event.data.UserDetailsData
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormData
import com.jalrilio.openbleam.services.offline.service.EventProcessor

import io.reactivex.Maybe
import io.reactivex.Single

abstract class FormDataEventProcessor<T : AbstractEvent<FormDataData, UserDetailsData>> :
    EventProcessor<T, OfflineFormData> {

    /**
     * Reads the same row as getCurrentState, so the initial state used by an undo is whatever is
     * stored for this id at the time of the call.
     */
    override fun getInitialState(): Maybe<OfflineFormData> {
        return database.offlineFormDataDao()
            .getOne(event.`object`.id)
    }

    override fun getCurrentState(): Maybe<OfflineFormData> {
        return database.offlineFormDataDao()
            .getOne(event.`object`.id)
    }

    /**
     * Returns the row re-read after the insert, not the passed object; if that read finds nothing,
     * toSingle fails with NoSuchElementException.
     */
    override fun saveState(`object`: OfflineFormData): Single<OfflineFormData> {
        return database.offlineFormDataDao()
            .insert(`object`)
            .andThen(getCurrentState())
            .toSingle()
    }
}
