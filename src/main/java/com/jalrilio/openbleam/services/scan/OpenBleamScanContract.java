/*
 * Defines the scan history store. A scan is keyed by its ubcode for saving and lookup, and scans
 * can be removed one at a time, by thing id, by ubcode or all at once. Every result comes as an
 * RxJava Single.
 */
package com.jalrilio.openbleam.services.scan;

import com.jalrilio.openbleam.services.common.data.model.Scan;

import io.reactivex.Single;

import java.net.URI;
import java.util.List;

/**
 * Scan history of the signed-in user, kept in the local database.
 */
public interface OpenBleamScanContract {

    /**
     * Stores the scan, or updates the stored scan of the same ubcode.
     */
    Single<Object> saveOrUpdate(Scan scan);

    /**
     * Emits the user's scans, last updated first.
     */
    Single<List<Scan>> getAllScans();

    Single<Object> deleteAll();

    Single<Object> delete(Scan scan);

    /**
     * Removes by the id of the scanned thing rather than by the scan object.
     */
    Single<Object> delete(URI thingId);

    Single<Object> deleteByUbcode(String ubcode);

    /**
     * Fails with UbcodeNotExistingInDatabaseException when the user never scanned this ubcode.
     */
    Single<Scan> getByUbcode(String ubcode);
}
