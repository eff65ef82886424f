package geocoordinates

import collections.GeoCoordinates
import kotlinx.collections.immutable.toImmutableSet

fun <T> Iterable<T>.toGeoCoordinates(): GeoCoordinates<T> = toImmutableSet()
