/*
 * Stores scan records in the local database through the scan DAO reached by the shared sDatabase,
 * mostly scoped to the current user id. Each operation is wrapped in an RxJava Single that emits
 * the placeholder IrrelevantType on success, or the matching scan. saveOrUpdate looks up a scan by
 * ubcode and user: if one exists, it copies the incoming fields onto it and updates it; if not, it
 * goes through persist, which inserts the scan. Both paths publish an event on ServiceRxBus after
 * signalling success. The delete operations turn DAO exceptions into OpenBleamServicesException,
 * keeping only the message.
 */
package com.jalrilio.openbleam.services.scan;

import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;
import com.jalrilio.openbleam.services.common.OpenBleamServices;
import com.jalrilio.openbleam.services.common.data.model.Scan;
import com.jalrilio.openbleam.services.common.event.ServiceRxBus;
import com.jalrilio.openbleam.services.common.exception.OpenBleamServicesException;
import com.jalrilio.openbleam.services.scan.event.OnScanAddedEvent;
import com.jalrilio.openbleam.services.scan.event.OnScanUpdatedEvent;
import com.jalrilio.openbleam.services.scan.exception.UbcodeNotExistingInDatabaseException;

import io.reactivex.Single;

import java.net.URI;
import java.util.List;

public class OpenBleamScan extends OpenBleamServices implements OpenBleamScanContract {
    /* Constants */
    private static final Logger LOG = Adele.getLogger(OpenBleamScan.class.getName());
    /* Fields */
    protected static OpenBleamScan INSTANCE;

    /* Constructors */

    OpenBleamScan() {
    }

    /* Public methods */

    public static synchronized OpenBleamScan getInstance() {
        // Because the method is synchronized, two threads cannot each create an instance.
        if (INSTANCE == null) {
            INSTANCE = new OpenBleamScan();
        }
        return INSTANCE;
    }

    /**
     * The returned Single completes only through the inner callbacks. The lookup uses the ubcode
     * of the scan's bleam and the current user id as a string.
     */
    @Override
    public Single<Object> saveOrUpdate(Scan scan) {
        LOG.i();

        return Single.create(singleObserver ->
            sDatabase
                    .getScanDao()
                    .getByUbcodeAndUserId(scan.getBleam().getUbcode(), getUserId().toString())
                    .doOnError(e -> singleObserver.onError(e))
                    .doOnSuccess(scansPersisted -> {
                        LOG.d();

                        // If the same scan is already existing, we update it
                        if (scansPersisted != null && !scansPersisted.isEmpty()) {
                            // Only the first match is updated when several rows share the ubcode
                            // and user.
                            Scan scanPersisted = scansPersisted.get(0);

                            // Only these fields are copied, so the persisted row keeps its own key
                            // and every field not listed here.
                            scanPersisted.setUpdatedDate(scan.getUpdatedDate());
                            scanPersisted.setCoverDesignUrl(scan.getCoverDesignUrl());
                            scanPersisted.setCoverDesignMd5(scan.getCoverDesignMd5());
                            scanPersisted.setCoverTemplateUrl(scan.getCoverTemplateUrl());
                            scanPersisted.setCoverTemplateMd5(scan.getCoverTemplateMd5());
                            scanPersisted.setBindings(scan.getBindings());
                            scanPersisted.setCoverSources(scan.getCoverSources());
                            scanPersisted.setEventId(scan.getEventId());
                            scanPersisted.setBleam(scan.getBleam());
                            scanPersisted.setThing(scan.getThing());

                            // The update runs inside the lookup's success callback, on whatever
                            // thread the lookup emits on.
                            sDatabase.getScanDao().update(scanPersisted);

                            // We return with onSuccess
                            singleObserver.onSuccess(OpenBleamServices.IrrelevantType.INSTANCE);

                            // We publish the event OnScanUpdatedEvent
                            ServiceRxBus.INSTANCE.publish(new OnScanUpdatedEvent(scan));
                        }

                        // If the scan is not existing in database, we create a new entry
                        else {
                            // We propagate the onSuccess call
                            persist(scan).doOnError(singleObserver::onError).doOnSuccess(singleObserver::onSuccess).subscribe();
                        }
                    })
                    .subscribe(scansPersisted -> { }, singleObserver::onError));
    }

    /**
     * Returns null rather than a Single when the database or its DAO is not available, so callers
     * must check for null before subscribing.
     */
    @Override
    public Single<List<Scan>> getAllScans() {
        LOG.d();
        Single<List<Scan>> scanResult = null;
        if(sDatabase != null && sDatabase.getScanDao() != null) {
            scanResult = sDatabase.getScanDao().getAllByUserOrderByUpdateDate(getUserId());
        }
        return scanResult;
    }

    @Override
    public Single<Object> deleteAll() {
        LOG.i();
        // Removes only the current user's scans.
        return Single.create(singleObserver -> {
            try {
                sDatabase.getScanDao().deleteAll(getUserId());
                singleObserver.onSuccess(OpenBleamServices.IrrelevantType.INSTANCE);
            } catch (Exception e) {
                singleObserver.onError(new OpenBleamServicesException(e.getMessage()));
            }
        });
    }

    @Override
    public Single<Object> delete(Scan scan) {
        LOG.i();
        // Deletes by the entity itself. No user id is passed here.
        return Single.create(singleObserver -> {
            try {
                sDatabase.getScanDao().delete(scan);
                singleObserver.onSuccess(OpenBleamServices.IrrelevantType.INSTANCE);
            } catch (Exception e) {
                singleObserver.onError(new OpenBleamServicesException(e.getMessage()));
            }
        });
    }

    @Override
    public Single<Object> delete(URI thingId) {
        LOG.i();
        // Deletes by thing id. No user id is passed to the DAO.
        return Single.create(singleObserver -> {
            try {
                sDatabase.getScanDao().deleteByThingId(thingId);
                singleObserver.onSuccess(OpenBleamServices.IrrelevantType.INSTANCE);
            } catch (Exception e) {
                singleObserver.onError(new OpenBleamServicesException(e.getMessage()));
            }
        });
    }

    @Override
    public Single<Object> deleteByUbcode(String ubcode) {
        LOG.i();
        // Deletes by ubcode. No user id is passed to the DAO, unlike in the lookup used by
        // getByUbcode.
        return Single.create(singleObserver -> {
            try {
                sDatabase.getScanDao().deleteByUbcode(ubcode);
                singleObserver.onSuccess(OpenBleamServices.IrrelevantType.INSTANCE);
            } catch (Exception e) {
                singleObserver.onError(new OpenBleamServicesException(e.getMessage()));
            }
        });
    }

    @Override
    public Single<Scan> getByUbcode(String ubcode) {
        LOG.i();
        // Emits the first stored scan for this ubcode and the current user, or
        // UbcodeNotExistingInDatabaseException when none exists.
        return Single.create(singleObserver -> {
            sDatabase.getScanDao().getByUbcodeAndUserId(ubcode, getUserId().toString())
                    .doOnError(e -> singleObserver.onError(e))
                    .doOnSuccess(scansPersisted -> {
                        LOG.d();

                        // If the same scan is already existing, we retrieve it
                        if (scansPersisted != null && !scansPersisted.isEmpty()) {
                            singleObserver.onSuccess(scansPersisted.get(0));
                        }

                        // If the scan is not existing in database, scan doesn't exist
                        else {
                            singleObserver.onError(new UbcodeNotExistingInDatabaseException());
                        }

                    }).subscribe();
        });
    }

    Single<Object> persist(Scan scan) {
        LOG.i();

        return Single.create(singleObserver -> {
            long rowId = sDatabase.getScanDao().insert(scan);

            // Any row id of 1 or more counts as inserted. On success the observer is notified
            // first, and the OnScanAddedEvent is published after that.
            if (rowId > 0) {
                singleObserver.onSuccess(OpenBleamServices.IrrelevantType.INSTANCE);

                // We publish the event OnScanAddedEvent
                ServiceRxBus.INSTANCE.publish(new OnScanAddedEvent(scan));
            }

            else {
                singleObserver.onError(new OpenBleamServicesException("Error during scan persistence"));
            }
        });
    }

    @Override
    protected void addCustomTypeAdapters() {}

    @Override
    protected String getSubDomain() {
        return null;
    }

}
