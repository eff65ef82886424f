/*
 * Abstract geo map model. Its companion builds either an implementation backed by a repository and
 * a geo cursor taken from a Billet, or an empty map. The Billet's fields are internal, so only
 * this module can read them.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle

import com.google.android.gms.maps.model.LatLng

import ru.pelraro.cloud.models.geo.GeoMarker
import ru.pelraro.cloud.models.geo.VisitedCountry

abstract class GeoMap {
    companion object {
        fun create(billet: Billet): GeoMap {
            return GeoMapImpl(billet.repo, billet.cursor)
        }

        fun createEmpty(): GeoMap {
            return EmptyGeoMap()
        }
    }

    class Billet(internal val repo: NodeRepository, internal val cursor: GeoCursor)

    abstract val extras: Bundle?

    abstract val centerOfGravity: LatLng

    abstract val geoMarkersMap: Map<String, List<GeoMarker>>

    abstract val yearRange: Int

    abstract val totalCount: Long

    abstract val visitedCountries: Collection<VisitedCountry>
}
