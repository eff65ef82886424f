/*
 * Implements GeoSource without overrides, so both of its calls throw
 * UnsupportedOperationException.
 */
package ru.pelraro.cloud.data.sources.geo;

public class EmptyGeoSource implements GeoSource {
}
