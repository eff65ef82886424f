// Stands in for a record of the native cloud-sdk library (libcloud-sdk), which can't be had.
package ru.pelraro.cloud.lmdb;

public final class Coordinate {
    private final float latitude;
    private final float longitude;

    public Coordinate(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public float getLatitude() { return latitude; }

    public float getLongitude() { return longitude; }
}
