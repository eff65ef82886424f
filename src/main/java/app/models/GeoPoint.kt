package app.models

private const val PRECISION = 0.00005

class GeoPoint(val lat: Double, val lon: Double) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeoPoint

        // Each axis may differ by less than 0.00005. For example, lat 55.00001 and 55.00004
        // compare equal.
        if (!lat.isApproximatelyEqual(other.lat, PRECISION)) return false
        if (!lon.isApproximatelyEqual(other.lon, PRECISION)) return false

        return true
    }

    override fun hashCode(): Int {
        // Equality is approximate and not transitive, so every point shares one hash value.
        return 0
    }

    override fun toString(): String {
        return "GeoPoint(lat=$lat, lon=$lon)"
    }
}
