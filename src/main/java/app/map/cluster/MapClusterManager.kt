/*
 * Keeps one c_2 per country code on the wrapped map, or a single one under the "all" key when
 * singleCluster is set, and gives each a CloudClusterRenderer in the current marker style.
 * setClusterData is the entry point: it creates missing instances, restyles existing ones and
 * passes each its item list, and countries missing from new data get an empty list. The stored
 * click listener goes to every instance, including ones created later. Camera-idle events and
 * style changes fan out to all stored instances.
 */
package app.map.cluster

import android.app.Application
import android.content.Context
import app.map.markers.MarkerIconFactory
import app.map.markers.TextIconFactory
import com.google.android.gms.maps.GoogleMap
import geo.map.GeoMarkerItem
import net.cytenix.googlemapsclustering.c_2
import ru.pelraro.cloud.ui.album.map.CameraIdleDispatcher
import ru.pelraro.cloud.ui.album.map.marker.render.ClusterMarkerRenderer as CloudClusterRenderer
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

class MapClusterManager(
    private val context: Context,
    private val mapWrapper: CameraIdleDispatcher,
    private val thumbBind: ThumbBind,
    private val singleCluster: Boolean
) : GoogleMap.OnCameraIdleListener {

    private val clusterManagers = mutableMapOf<String, c_2<GeoMarkerItem>>()

    /**
     * Kept so that instances created after setItemClickListener still receive the listener through
     * putClusterManager.
     */
    private var itemClickListener: c_2.a_2<GeoMarkerItem>? = null

    // Key of the only cluster manager used when all countries share one cluster
    private val allCountriesKey = "all"

    private val iconFactory: TextIconFactory = MarkerIconFactory(context.applicationContext as Application)

    /**
     * Stores the instance under its key and hands it the current listener, which may be null.
     */
    private fun putClusterManager(countryCode: String, clusterManager: c_2<GeoMarkerItem>) {
        clusterManagers[countryCode] = clusterManager
        clusterManager.n(itemClickListener)
    }

    private fun createRenderer(
        clusterManager: c_2<GeoMarkerItem>,
        markerStyle: Int
    ): CloudClusterRenderer = CloudClusterRenderer(
        context,
        mapWrapper,
        clusterManager,
        iconFactory,
        thumbBind
    ).apply {
        setDisplayMode(markerStyle)
    }

    private fun updateCluster(
        countryCode: String,
        items: List<GeoMarkerItem>,
        markerStyle: Int
    ) {
        // Each branch yields an instance, either the new one or the existing one, so the trailing
        // p(items) applies in both cases.
        clusterManagers[countryCode].let { clusterManager ->
            if (clusterManager == null) {
                c_2<GeoMarkerItem>(
                    context,
                    mapWrapper.map,
                    true
                ).apply {
                    // The renderer takes this instance as a constructor argument, so it is built
                    // inside apply once the instance exists.
                    o(createRenderer(this, markerStyle))
                    putClusterManager(countryCode, this)
                }
            } else {
                // Existing instances keep their renderer and only its display mode changes; the
                // cast expects the CloudClusterRenderer installed at creation.
                clusterManager.apply {
                    (l() as CloudClusterRenderer).setDisplayMode(markerStyle)
                }
            }
        }.p(items)
    }

    private fun updateClusters(data: Map<String, List<GeoMarkerItem>>, markerStyle: Int) {
        data.forEach { (countryCode, items) ->
            updateCluster(countryCode, items, markerStyle)
        }
        // Countries dropped from the new data keep their instance but get an empty list, so later
        // data for them reuses it, and instances are never removed. For example, stored keys {FR,
        // DE} and new data {FR} mean DE receives emptyList().
        clusterManagers.forEach { (countryCode, clusterManager) ->
            if (data[countryCode] == null) {
                clusterManager.p(emptyList())
            }
        }
    }

    /**
     * Merges every country's markers into one list under allCountriesKey; updateClusters is
     * skipped in this mode, so no other keys are ever created.
     */
    private fun updateSingleCluster(data: Map<String, List<GeoMarkerItem>>, markerStyle: Int) {
        val items = ArrayList<GeoMarkerItem>()
        data.forEach { (_, markerList) ->
            items.addAll(markerList)
        }
        updateCluster(allCountriesKey, items, markerStyle)
    }

    /**
     * Stays true until setClusterData creates an instance; in single-cluster mode even an empty
     * data map creates one.
     */
    fun hasNoClusters(): Boolean = clusterManagers.isEmpty()

    fun release() {

    }

    /**
     * Pushes the new listener to existing instances, and putClusterManager hands it to later ones.
     */
    fun setItemClickListener(itemClickListener: c_2.a_2<GeoMarkerItem>?) {
        this.itemClickListener = itemClickListener
        clusterManagers.values.forEach {
            it.n(itemClickListener)
        }
    }

    /**
     * The branch is fixed by the constructor flag, so one manager never mixes per-country keys
     * with the "all" key.
     */
    fun setClusterData(data: Map<String, List<GeoMarkerItem>>, markerStyle: Int) {
        if (singleCluster) {
            updateSingleCluster(data, markerStyle)
        } else {
            updateClusters(data, markerStyle)
        }
    }

    /**
     * Restyles existing instances only; instances created later take the style passed to
     * setClusterData.
     */
    fun setMarkerStyle(markerStyle: Int) {
        clusterManagers.values.forEach {
            (it.l() as CloudClusterRenderer).setDisplayMode(markerStyle)
        }
    }

    override fun onCameraIdle() {
        clusterManagers.values.forEach {
            it.onCameraIdle()
        }
    }
}
