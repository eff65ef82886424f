// Stand-in for the (renamed) google-maps-clustering library (net.cytenix.googlemapsclustering, not served): a cluster
// of nearby items. b() is its items, c() and d() its latitude and longitude, e() its item count.
package net.cytenix.googlemapsclustering

class a_2<T : b_2>(private val latitude: Double, private val longitude: Double, private val items: List<T>) {
    fun b(): List<T> = items
    fun c(): Double = latitude
    fun d(): Double = longitude
    fun e(): Int = items.size
}
