// Stand-in for the (renamed) google-maps-clustering library (net.cytenix.googlemapsclustering, not served): an item
// placed on the map. The one-letter names are the ones under which the app's code uses the library: a() is the
// item's readable description.
package net.cytenix.googlemapsclustering

interface b_2 {
    fun getLatitude(): Double
    fun getLongitude(): Double
    fun getTitle(): String?
    fun a(): String?
}
