package ru.pelraro.cloud.feature.protectionandsecurity.rogue;

/**
 * A location fix as LocationHelper reports it; both values are null when no fix could be had.
 */
public class GeoCoordinates {

    public final Double longitude;
    public final Double latitude;

    public GeoCoordinates(Double longitude, Double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
