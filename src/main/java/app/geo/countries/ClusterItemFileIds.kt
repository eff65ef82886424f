/*
 * Exposes a list of map marker items as a FileIdSource, reading each position's file id and
 * country code from that item's geo marker.
 */
package app.geo.countries

import geo.map.GeoMarkerItem
import ru.pelraro.cloud.models.fileid.FileId

class ClusterItemFileIds(private val clusterItems: List<GeoMarkerItem>) : FileIdSource {
    override fun fileIdAt(position: Int): FileId = clusterItems[position].geoMarker.fileId
    override fun countryCodeAt(position: Int): String = clusterItems[position].geoMarker.countryCode
    override fun size(): Int = clusterItems.size
}
