package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrilio.openbleam.services.offline.data.model.OfflineState

/**
 * The table holds one row, under OfflineState.offlineCurrentId. Both calls run synchronously.
 */
@Dao
abstract class OfflineStateDao {

    /**
     * A state whose row conflicts with the stored one replaces it rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(state: OfflineState)

    /**
     * Null until a state has been stored.
     */
    @Query("SELECT * FROM t_offline_state WHERE id = ${OfflineState.offlineCurrentId}")
    abstract fun getCurrent(): OfflineState?
}
