// Stands in for a record of the native cloud-sdk library (libcloud-sdk), which can't be had.
package ru.pelraro.cloud.lmdb;

import androidx.annotation.Nullable;

/** Recognition data of a photo: country, place, score, cluster of alike shots. */
public final class FileTaggerInfo {
    private final String countryCode;
    @Nullable private final Coordinate location;
    private final long awesomeness;
    private final long clusterId;
    private final boolean main;
    private final long lsn;

    public FileTaggerInfo(String countryCode, @Nullable Coordinate location, long awesomeness, long clusterId, boolean main, long lsn) {
        this.countryCode = countryCode;
        this.location = location;
        this.awesomeness = awesomeness;
        this.clusterId = clusterId;
        this.main = main;
        this.lsn = lsn;
    }

    public String getCountryCode() { return countryCode; }

    public Coordinate getLocation() { return location; }

    public long getAwesomeness() { return awesomeness; }

    public long getClusterId() { return clusterId; }

    public boolean isMain() { return main; }

    public long getLsn() { return lsn; }
}
