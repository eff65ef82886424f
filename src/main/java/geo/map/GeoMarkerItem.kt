/*
 * Adapts a GeoMarker to the clustering library's item interface, exposing its position as
 * coordinates and its country code as the title.
 */
package geo.map

import net.cytenix.googlemapsclustering.b_2

import ru.pelraro.cloud.models.geo.GeoMarker
import ru.pelraro.cloud.utils.CResourcesUtils

class GeoMarkerItem(val geoMarker: GeoMarker) : b_2 {

    override fun getLatitude(): Double {
        return geoMarker.position.latitude
    }

    override fun getLongitude(): Double {
        return geoMarker.position.longitude
    }

    fun getFileIdString(): String {
        return geoMarker.fileId.id
    }

    /**
     * Turns the marker's country code into a display name through CResourcesUtils.
     */
    override fun a(): String {
        return CResourcesUtils.getCountryCodeToName(geoMarker.countryCode)
    }

    override fun getTitle(): String {
        return geoMarker.countryCode
    }

}
