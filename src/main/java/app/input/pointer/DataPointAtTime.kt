/*
 * Mutable time and value pair whose equality and hash both use the time and the float's bits, so
 * two instances are equal exactly when both fields match.
 */
package app.input.pointer

internal class DataPointAtTime(
    /**
     * Timestamp of the data point
     */
    var time: Long,
    /**
     * Value at the given [time]
     */
    var dataPoint: Float
) {
    override fun toString(): String {
        return "DataPointAtTime(time=$time, dataPoint=$dataPoint)"
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + dataPoint.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPointAtTime) return false

        if (time != other.time) return false
        // compareTo on Float counts NaN as equal to NaN and 0.0 as different from -0.0, which
        // agrees with Float.hashCode.
        if (dataPoint.compareTo(other.dataPoint) != 0) return false

        return true
    }
}
