/*
 * Holds map state: marker items grouped by string key, a center point and visited-country data.
 */
package geo.map

import com.google.android.gms.maps.model.LatLng

import ru.pelraro.cloud.models.geo.VisitedCountryContainer

/**
 * Every field has a default, so GeoMarkersState() is empty and centered at latitude and longitude
 * zero.
 */
class GeoMarkersState(
    val markers: Map<String, List<GeoMarkerItem>> = mapOf(),
    val centerOfGravity: LatLng = LatLng(0.0, 0.0),
    val visitedCountryContainer: VisitedCountryContainer = VisitedCountryContainer()
)
