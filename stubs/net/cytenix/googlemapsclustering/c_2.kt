// Stand-in for the (renamed) google-maps-clustering library (net.cytenix.googlemapsclustering, not served): the cluster
// manager. It groups the items that fall in one grid cell at the map's zoom into a cluster and shows one marker per
// cluster. The one-letter members are the names under which the app's code calls it: n() sets the click listener,
// o() the renderer, l() gives the renderer, p() sets the items, i() gives the clusters, m() the marker of a cluster;
// onCameraIdle() regroups the items when the zoom changed.
package net.cytenix.googlemapsclustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.floor
import kotlin.math.pow

class c_2<T : b_2>(context: Context, private val map: GoogleMap, private val clustering: Boolean) {

    /** Told when a cluster's marker is tapped; true means the tap was handled. */
    fun interface a_2<T : b_2> {
        fun onClusterClick(cluster: net.cytenix.googlemapsclustering.a_2<T>): Boolean
    }

    private var listener: a_2<T>? = null
    private var renderer: h_2<T>? = null
    private val markers = LinkedHashMap<net.cytenix.googlemapsclustering.a_2<T>, Marker>()
    private var items: List<T> = emptyList()
    private var zoom = -1f

    fun n(listener: a_2<T>?) {
        this.listener = listener
        map.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
    }

    fun o(renderer: h_2<T>?) {
        this.renderer = renderer
    }

    fun l(): h_2<T>? = renderer

    fun i(): List<net.cytenix.googlemapsclustering.a_2<T>> = markers.keys.toList()

    fun m(cluster: net.cytenix.googlemapsclustering.a_2<T>): Marker? = markers[cluster]

    fun p(items: List<T>) {
        this.items = items
        zoom = map.cameraPosition.zoom
        for ((cluster, marker) in markers) {
            renderer?.b(cluster, marker)
            marker.remove()
            owners.remove(marker)
        }
        markers.clear()
        for (cluster in cluster(items)) {
            val options = MarkerOptions().position(LatLng(cluster.c(), cluster.d()))
            renderer?.a(cluster, options)
            val marker = map.addMarker(options) ?: continue
            markers[cluster] = marker
            owners[marker] = this
        }
    }

    /** The camera stopped: a new zoom regroups the items into the cells of that zoom. */
    fun onCameraIdle() {
        if (map.cameraPosition.zoom != zoom) p(items)
    }

    private fun cluster(items: List<T>): List<net.cytenix.googlemapsclustering.a_2<T>> {
        if (!clustering) return items.map { a_2(it.getLatitude(), it.getLongitude(), listOf(it)) }
        // A cell is about 100 screen pixels: the world is 256 * 2^zoom pixels wide.
        val cellDegrees = 360.0 / 2.0.pow(map.cameraPosition.zoom.toDouble()) * (100.0 / 256.0)
        return items.groupBy { Pair(floor(it.getLatitude() / cellDegrees), floor(it.getLongitude() / cellDegrees)) }
            .values
            .map { cell -> a_2(cell.map { it.getLatitude() }.average(), cell.map { it.getLongitude() }.average(), cell) }
    }

    private fun onClusterClick(marker: Marker): Boolean {
        val cluster = markers.entries.firstOrNull { it.value == marker }?.key ?: return false
        return listener?.onClusterClick(cluster) ?: false
    }

    companion object {
        /** Several managers share one map, and the map has one click listener: this finds the manager of a marker. */
        private val owners = HashMap<Marker, c_2<*>>()

        private fun onMarkerClick(marker: Marker): Boolean = owners[marker]?.onClusterClick(marker) ?: false
    }
}
