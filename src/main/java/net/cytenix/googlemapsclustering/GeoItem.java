/*
 * A point given by latitude and longitude, which the quadtree stores and searches.
 */
package net.cytenix.googlemapsclustering;

interface GeoItem {

  double getLatitude();

  double getLongitude();
}
