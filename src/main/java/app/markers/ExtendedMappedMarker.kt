/*
 * Marker interface adding no members of its own to MappedMarker.
 */
package app.markers

interface ExtendedMappedMarker : MappedMarker
