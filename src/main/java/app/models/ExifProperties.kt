/*
 * Immutable image metadata; location is nullable.
 */
package app.models

data class ExifProperties(
    val width: Int,
    val height: Int,
    val orientation: Int,
    val creationTime: Long,
    val make: String,
    val model: String,
    val location: GeoPoint?,
)
