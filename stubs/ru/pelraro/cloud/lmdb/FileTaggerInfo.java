// Stands in for a record of the native cloud-sdk library (libcloud-sdk), which can't be had.
package ru.pelraro.cloud.lmdb;

import androidx.annotation.Nullable;

/** Recognition data of a photo: country, place, score, cluster of alike shots. */
public final class FileTaggerInfo {
    private final int countryCode;
    @Nullable private final Coordinate location;
    private final int awesomeness;
    private final long clusterId;
    private final boolean main;
    private final long lsn;

    public FileTaggerInfo(int countryCode, @Nullable Coordinate location, int awesomeness, long clusterId, boolean main, long lsn) {
        this.countryCode = countryCode;
        this.location = location;
        this.awesomeness = awesomeness;
        this.clusterId = clusterId;
        this.main = main;
        this.lsn = lsn;
    }

    public int getCountryCode() { return countryCode; }

    public Coordinate getLocation() { return location; }

    public int getAwesomeness() { return awesomeness; }

    public long getClusterId() { return clusterId; }

    public boolean isMain() { return main; }

    public long getLsn() { return lsn; }
}
