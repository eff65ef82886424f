/*
 * Serializable bounding box of lat, lon, width and height whose equality tolerates small
 * differences. equals first requires the exact class, then compares each of the four fields within
 * one shared epsilon. hashCode is constant, so hash-based collections of boxes fall back to equals
 * on every entry.
 */
package ru.pelraro.cloud.albums.domain.models

import app.models.isApproximatelyEqual
import java.io.Serializable

class GeoBbox(
    val lat: Double,
    val lon: Double,
    val width: Double,
    val height: Double
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The exact class must match, so a subclass instance never equals a GeoBbox, and a null
        // other fails here as well.
        if (GeoBbox::class.java != other?.javaClass) {
            return false
        }

        other as GeoBbox

        // The same tolerance is passed to isApproximatelyEqual for all four fields.
        val epsilon = 5e-05

        if (!lat.isApproximatelyEqual(other.lat, epsilon)) return false
        if (!lon.isApproximatelyEqual(other.lon, epsilon)) return false
        if (!width.isApproximatelyEqual(other.width, epsilon)) return false
        if (!height.isApproximatelyEqual(other.height, epsilon)) return false

        return true
    }

    override fun hashCode(): Int {
        // equals compares with a tolerance, so no hash of the field values can agree with it;
        // every box shares one hash code.
        return GeoBbox::class.java.name.hashCode()
    }

    override fun toString(): String {
        return "GeoBbox(lat=$lat, lon=$lon, width=$width, height=$height)"
    }

    companion object {
        /**
         * A fixed serial version keeps already serialized boxes readable while the class shape
         * stays the same.
         */
        private const val serialVersionUID = 42L
    }
}
