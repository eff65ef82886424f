/*
 * Marker interface with no members, extending Kotlin's KMappedMarker.
 */
package app.markers

import kotlin.jvm.internal.markers.KMappedMarker

interface MappedMarker : KMappedMarker
