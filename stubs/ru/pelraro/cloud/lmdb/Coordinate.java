// Stands in for a record of the native cloud-sdk library (libcloud-sdk), which can't be had.
package ru.pelraro.cloud.lmdb;

public final class Coordinate {
    private final double latitude;
    private final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
