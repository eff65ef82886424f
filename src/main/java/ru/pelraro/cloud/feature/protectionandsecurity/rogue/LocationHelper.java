/*
 * Reads the device's last known position from the network and GPS providers, keeps the fresher fix
 * that is no older than five minutes, and reports it as longitude and latitude through a
 * LocationCallback. Permission is checked once in the constructor, so requestLastKnownLocation
 * does nothing when fine or coarse location was not granted at construction time. Apart from the
 * permission and missing-manager early exits, every path through requestLastKnownLocation reaches
 * the callback, and a pair of nulls stands for no usable position. As a LocationListener,
 * onLocationChanged forwards any delivered fix to the same callback, while the provider and status
 * callbacks only log.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.rogue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class LocationHelper implements LocationListener {

    /**
     * Captured once in the constructor and never rechecked; true only when both fine and coarse
     * location are granted.
     */
    private final boolean hasLocationPermission;
    /**
     * getSystemService can return null, so requestLastKnownLocation checks this field before using
     * it.
     */
    private final LocationManager locationManager;
    private final LocationCallback callback;

    /**
     * Receives every result; a GeoCoordinates built from two nulls means no position was found.
     */
    public interface LocationCallback {
        void onLocationResult(GeoCoordinates result);
    }


    public LocationHelper(Context context,
                          LocationCallback callback) {
        // If either permission is missing, requestLastKnownLocation is disabled for this
        // instance's whole lifetime.
        hasLocationPermission = (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;

    }

    /**
     * Looks only at enabled providers (getProviders(true)); both GPS and network must be enabled,
     * so a single enabled provider counts as none.
     */
    private boolean hasGpsAndNetworkProvider(LocationManager locationManager) {
        List<String> providers = locationManager.getProviders(true);
        return providers.contains(LocationManager.GPS_PROVIDER) && providers.contains(LocationManager.NETWORK_PROVIDER);
    }

    // A location fix older than this is considered stale
    private static final int FIVE_MINUTES = 1000 * 60 * 5;

    /**
     * Picks the fresher of two last known locations; returns null when both are stale.
     *
     * @param location            the network provider location
     * @param currentBestLocation the gps provider location
     */
    private Location pickBetterLocation(Location location, Location currentBestLocation) {
        // A single available fix is returned as is, with no staleness check, so a lone fix of any
        // age is used.
        if (location == null) {
            return currentBestLocation;
        }
        // With both fixes present: both stale gives null, and if only one is fresh, that one wins.
        // If both are fresh, the network fix wins only when strictly newer, so equal times favour
        // GPS. Example: now is 1,000,000, network is at 900,000 and GPS at 950,000; both are fresh
        // and network is not newer, so GPS is returned.
        if (currentBestLocation != null) {
            long now = System.currentTimeMillis();
            boolean prevStale = isStale(now, location.getTime());
            boolean currentStale = isStale(now, currentBestLocation.getTime());
            if (prevStale) {
                if (currentStale) {
                    return null;
                }
            } else if (!currentStale) {
                if (location.getTime() > currentBestLocation.getTime()) {
                    return location;
                }
            } else {
                return location;
            }
            return currentBestLocation;
        }
        return location;
    }

    /**
     * Checks whether a fix taken at prevTime is older than five minutes relative to currentTime
     */
    private boolean isStale(long currentTime, long prevTime) {
        // FIVE_MINUTES is 1000 * 60 * 5 = 300,000 ms, and the test is strictly greater, so a fix
        // exactly 300,000 ms old is still fresh. A timestamp in the future gives a negative delta
        // and is never stale.
        long timeDelta = currentTime - prevTime;

        return timeDelta > FIVE_MINUTES;
    }

    /**
     * The permission check lint expects is not beside the calls; the constructor's
     * hasLocationPermission flag guards getLastKnownLocation instead.
     */
    @SuppressLint("MissingPermission")
    public void requestLastKnownLocation() {

        // Returns without invoking the callback, so the caller gets no result at all in this case,
        // and likewise when locationManager is null.
        if (!hasLocationPermission) return;

        /*
         * Get last known recent location from both the providers.
         */

        if (locationManager == null) {
            return;
        }
        // Unlike the two exits above, this case is reported to the callback as a null position.
        if (!hasGpsAndNetworkProvider(locationManager)) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper no working location providers!");
            callback.onLocationResult(new GeoCoordinates(null, null));
            return;
        }
        // Exceptions from the providers, for example a SecurityException if permission was revoked
        // after construction, become a null result.
        try {
            Location netLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // Network goes in as the first argument and GPS as the second, matching
            // pickBetterLocation's parameter roles.
            Location location = pickBetterLocation(netLocation, gpsLocation);

            if (location == null) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper need to " +
                        "requestSingleUpdate. Return null");
                callback.onLocationResult(new GeoCoordinates(null, null));
            } else {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper picked best last location!");

                // Boxed to Double, the same type GeoCoordinates takes for the null pair used on
                // failure.
                Double longitude = location.getLongitude();
                Double latitude = location.getLatitude();
                // Longitude is passed before latitude, as in every other GeoCoordinates built in
                // this class.
                callback.onLocationResult(new GeoCoordinates(longitude, latitude));
            }
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper exception");
            e.printStackTrace();
            callback.onLocationResult(new GeoCoordinates(null, null));
        }
    }

    /**
     * Nothing in this class registers it for updates; when a fix is delivered, it is forwarded
     * with no staleness filtering.
     */
    @Override
    public void onLocationChanged(Location location) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper onLocationChanged!");
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper location" + location.toString());

            Double longitude = location.getLongitude();
            Double latitude = location.getLatitude();

            callback.onLocationResult(new GeoCoordinates(longitude, latitude));

    }

    /**
     * Provider changes are only logged; later requests see them only through what getProviders
     * reports at that moment.
     */
    @Override
    public void onProviderDisabled(String provider) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper onProviderDisabled!");
    }

    @Override
    public void onProviderEnabled(String provider) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper onProviderEnabled!");

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 LocationHelper onStatusChanged!");

    }
}
