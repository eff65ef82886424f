// Stand-in for the (renamed) google-maps-clustering library (net.cytenix.googlemapsclustering, not served): the renderer
// of cluster markers. a() dresses a cluster's marker before it is added; b() is told when a cluster's marker is removed.
package net.cytenix.googlemapsclustering

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

interface h_2<T : b_2> {
    fun a(cluster: a_2<T>, markerOptions: MarkerOptions)
    fun b(cluster: a_2<T>, marker: Marker)
}
