/*
 * GeoMap with no data: an empty marker map and country list, zero count and year range,
 * Bundle.EMPTY extras, and a center at latitude and longitude 0.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import ru.pelraro.cloud.models.geo.GeoMarker
import ru.pelraro.cloud.models.geo.VisitedCountry

internal class EmptyGeoMap : GeoMap() {
    override val geoMarkersMap: Map<String, List<GeoMarker>>
        get() = mapOf()
    override val totalCount: Long
        get() = 0
    override val yearRange: Int
        get() = 0
    override val extras: Bundle
        get() = Bundle.EMPTY

    override val visitedCountries: Collection<VisitedCountry>
        get() = emptyList()

    override val centerOfGravity: LatLng
        get() = LatLng(0.0, 0.0)
}
