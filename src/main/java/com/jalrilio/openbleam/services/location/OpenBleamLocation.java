/*
 * Keeps one shared wrapper around the fused location provider that tracks the device position. The
 * constructor builds a single LocationRequest whose intervals come from integer resources, and it
 * adds an internal callback that records each non-null fix. startLocationUpdates registers every
 * listed callback with the provider, and stopLocationUpdates unregisters them, while the list
 * itself persists between the two calls. Callers read the latest fix through getLastLocation. The
 * setters change the shared request that the next startLocationUpdates hands to the provider.
 */
package com.jalrilio.openbleam.services.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.jalrilio.mdk.adele.Adele;
import com.jalrilio.mdk.adele.Logger;

import java.util.ArrayList;
import java.util.List;

public class OpenBleamLocation {

    private static final Logger LOG = Adele.getLogger(OpenBleamLocation.class.getName());

    private Context mAppContext;
    /**
     * Created lazily by getInstance, it holds the context given to the first call.
     */
    private static com.jalrilio.openbleam.services.location.OpenBleamLocation INSTANCE;

    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Every callback here is registered on start and removed on stop. The first entry is the
     * internal one added by the constructor.
     */
    private List<LocationCallback> mLocationCallbacks = new ArrayList<>();
    private static final int LOCATION_REQUEST_PRIORITY = 100;

    private Location mLastLocation;

    OpenBleamLocation(Context context) {
        mAppContext = context;

        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LOCATION_REQUEST_PRIORITY)
                .setInterval(mAppContext.getResources().getInteger(R.integer.location_interval))
                .setFastestInterval(mAppContext.getResources().getInteger(R.integer.location_fastest_interval));
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mAppContext);

        addLocationCallback(new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        });
    }

    /**
     * The method is synchronized so that concurrent first calls create only one instance. Any
     * context passed on a later call is ignored.
     */
    public static synchronized com.jalrilio.openbleam.services.location.OpenBleamLocation getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new com.jalrilio.openbleam.services.location.OpenBleamLocation(context);
        }

        return INSTANCE;
    }

    public void startLocationUpdates() {
        LOG.d();
        // Either fine or coarse permission is enough. With neither, the method returns without
        // requesting anything.
        if (ActivityCompat.checkSelfPermission(mAppContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mAppContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.setAlwaysShow(true);
        builder.addLocationRequest(mLocationRequest);

        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(mAppContext);
        // The task returned by the settings check is not awaited, so updates are requested below
        // whatever it reports.
        settingsClient.checkLocationSettings(locationSettingsRequest);

        for (LocationCallback locationCallback : mLocationCallbacks) {
            // Results arrive on the calling thread's Looper, so call this from a thread that has
            // one, such as the main thread.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback,
                    Looper.myLooper());
        }
    }

    /**
     * The callbacks stay in the list, so a later startLocationUpdates registers them again.
     */
    public void stopLocationUpdates() {
        LOG.d();
        if (mFusedLocationClient != null) {
            // Flushing first hands any batched locations to the registered callbacks before they
            // are removed.
            mFusedLocationClient.flushLocations();
            for (LocationCallback locationCallback : mLocationCallbacks) {
                mFusedLocationClient.removeLocationUpdates(locationCallback);
            }
        }
    }

    private void onLocationChanged(Location location) {
        LOG.d();

        if (location != null) {
            String message = String.format("Updated Location: latitude %s ; longitude %s ; altitude %s",
                    Double.toString(location.getLatitude()), Double.toString(location.getLongitude()),
                    Double.toString(location.getAltitude()));
            LOG.d(message);

            // Only a non-null fix replaces the stored one, so a null result keeps the previous
            // location.
            mLastLocation = location;
        } else {
            LOG.d("location is null");
        }
    }

    /**
     * Returns null until the first non-null fix arrives after startLocationUpdates.
     */
    public Location getLastLocation() {
        return mLastLocation;
    }

    public void addLocationCallback(LocationCallback locationCallback) {
        // A callback added while updates are running reaches the provider only on the next
        // startLocationUpdates.
        mLocationCallbacks.add(locationCallback);
    }

    public void removeLocationCallback(LocationCallback locationCallback) {
        // Call stopLocationUpdates before removing a running callback, because stop unregisters
        // only the callbacks still in the list.
        mLocationCallbacks.remove(locationCallback);
    }

    public void setPriority(int priority) {
        mLocationRequest.setPriority(priority);
    }

    public void setInterval(int interval) {
        mLocationRequest.setInterval(interval);
    }

    public void setFastestInterval(int interval) {
        mLocationRequest.setFastestInterval(interval);
    }

    private void showSettingsToConfigureLocation() {
        LOG.d();
        try {
            // The system location source settings open only when location mode reads OFF. If the
            // setting cannot be found, the error is logged and nothing is shown.
            if (Settings.Secure.getInt(mAppContext.getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF) {
                final Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mAppContext.startActivity(intent);
            }
        } catch (Settings.SettingNotFoundException e) {
            LOG.e(e);
        }
    }

}
