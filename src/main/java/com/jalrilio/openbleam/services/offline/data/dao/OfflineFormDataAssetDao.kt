/*
 * Declares Room access to form data asset records. Insert and lookup by id are returned as RxJava
 * sources that run when subscribed.
 */
package com.jalrilio.openbleam.services.offline.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrilio.openbleam.services.offline.data.model.OfflineFormDataAsset
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class OfflineFormDataAssetDao {

    /**
     * If an existing row conflicts with the new asset, that row is replaced and the insert does
     * not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(asset: OfflineFormDataAsset): Completable

    /**
     * Fails when no asset has this id.
     */
    @Query("SELECT * FROM t_form_data_asset WHERE id = :id LIMIT 1")
    abstract fun getOne(id: String): Single<OfflineFormDataAsset>
}
