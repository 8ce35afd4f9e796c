/*
 * Room data access for OfflineFormTemplate rows. Inserts replace any row with the same key, reads
 * fetch one template by id or every template in a workspace, and deletes clear the table or one
 * workspace. ingest stores a stream of templates one at a time on the calling thread.
 */
package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormTemplate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.net.URI

@Dao
@Suppress("CheckResult")
abstract class OfflineFormTemplateDao {

    // region Insertion

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(formTemplate: OfflineFormTemplate) : Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(formTemplates: List<OfflineFormTemplate>) : Completable

    fun ingest(formTemplates: Observable<OfflineFormTemplate>) {
        // Waits for each template's insert before taking the next, and returns only after the
        // stream completes.
        formTemplates.blockingSubscribe { insert(it).blockingGet() }
    }

    // endregion

    // region Selection

    @Query("SELECT * FROM OfflineFormTemplate WHERE Id = :id")
    abstract fun getOne(id: URI) : Single<OfflineFormTemplate>

    /**
     * A workspace with no templates yields an empty list, not an error.
     */
    @Query("SELECT * FROM OfflineFormTemplate WHERE Workspace = :workspaceId")
    abstract fun findByWorkspace(workspaceId: URI) : Single<List<OfflineFormTemplate>>

    // endregion

    // region Deletion

    @Query("DELETE FROM OfflineFormTemplate")
    abstract fun deleteAll() : Single<Int>

    @Query("DELETE FROM OfflineFormTemplate WHERE Workspace = :workspaceId")
    abstract fun deleteAllByWorkspace(workspaceId: URI): Single<Int>

    // endregion
}
