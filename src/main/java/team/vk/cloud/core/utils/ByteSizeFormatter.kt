/*
 * Turns a byte count into a displayable number, a unit label read from resources and, optionally,
 * a rounded byte count. The three-argument formatBytes divides by 1024 while the value exceeds
 * 900, up to terabytes, then picks a printf pattern by magnitude and flags. The overload with
 * digitsAfterPoint reuses that unit and rounded bytes but reformats the number to a fixed
 * precision. Both return a BytesResult, whose withDelimiter and asText join the number and units
 * with a space.
 */
package team.vk.cloud.core.utils

import android.content.res.Resources

object ByteSizeFormatter {

    /**
     * Bit flags for the flags argument that can be combined with or: DIV10 trims precision for
     * values under 100, and ROUND fills roundedBytes.
     */
    private const val NONE = 0
    private const val DIV10 = 1 shl 0
    private const val ROUND = 1 shl 1

    class BytesResult(val value: String, val units: String, val roundedBytes: Long) {

        /**
         * String.format follows the default locale, so the value may hold a comma. Only ',' keeps
         * the value as formatted; any other delimiter turns each comma into '.'.
         */
        fun withDelimiter(delimiter: Char = '.'): String {
            val value = if (delimiter == ',') {
                this.value
            } else {
                this.value.replace(',', '.')
            }
            return String.format("%s %s", value, units)
        }

        /**
         * The value and its units as held, e.g. "1,5 MB".
         */
        fun asText(): String = String.format("%s %s", value, units)

        /**
         * Equal when value, units and roundedBytes all match, in step with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BytesResult

            if (value != other.value) return false
            if (units != other.units) return false
            if (roundedBytes != other.roundedBytes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + units.hashCode()
            result = 31 * result + roundedBytes.hashCode()
            return result
        }

        override fun toString(): String {
            return "BytesResult(value=$value, units=$units, roundedBytes=$roundedBytes)"
        }


        companion object {
            fun empty(): BytesResult {
                return BytesResult("", "", 0L)
            }
        }
    }

    /**
     * Picks the unit and rounded bytes as formatBytes(res, sizeBytes, flags) does (no flags unless
     * given), and shows the value of any unit above bytes with [digitsAfterPoint] digits after the point.
     */
    fun formatBytes(res: Resources, sizeBytes: Long, digitsAfterPoint: Int, flags: Int = NONE): BytesResult {
        // Units and roundedBytes come from the flag-driven overload; only the displayed number is
        // replaced below.
        val result = formatBytes(res, sizeBytes, flags)
        var value = sizeBytes.toFloat()
        var steps = 0
        // Uses the same over-900 threshold and four-step cap as the unit choice, so steps matches
        // the chosen unit. For example, 1536000 bytes takes two steps to about 1.46, shown as 1.5
        // with one digit.
        while (value > 900 && steps < 4) {
            value /= 1024f
            steps++
        }
        // Zero steps means plain bytes, which keep their whole-number text.
        if (steps == 0) return result
        return BytesResult(String.format("%.${digitsAfterPoint}f", value), result.units, result.roundedBytes)
    }

    fun formatBytes(res: Resources, sizeBytes: Long, flags: Int): BytesResult {
        var result = sizeBytes.toFloat()
        var format = "%.0f"
        val units: String
        var unit = SizePlurals.bytes
        // Bytes per chosen unit, used to turn the rounded value back into bytes.
        var mod: Long = 1
        if (result > 900) {
            unit = SizeUnits.kilobytes
            result /= 1024f
            mod = 1024L
        }
        if (result > 900) {
            unit = SizeUnits.megabytes
            result /= 1024f
            mod = 1024L * 1024
        }
        if (result > 900) {
            unit = SizeUnits.gigabytes
            result /= 1024f
            mod = 1024L * 1024 * 1024
        }
        if (result > 900) {
            unit = SizeUnits.terabytes
            result /= 1024f
            mod = 1024L * 1024 * 1024 * 1024
        }
        // Units above bytes get a scale that matches the shown digits: 100 for two decimals, 10
        // for one and 1 for none.
        var roundFactor = 1
        if (mod != 1L) {
            roundFactor = 100
            if (result < 1) {
                format = "%.2f"
            } else if (result < 10) {
                // With DIV10, a value from 1 to under 10 gets one decimal instead of two; in the
                // next branch, a value from 10 to under 100 gets none.
                if (flags and DIV10 != NONE) {
                    format = "%.1f"
                    roundFactor = 10
                } else {
                    format = "%.2f"
                }
            } else if (result < 100) {
                if (flags and DIV10 != NONE) {
                    roundFactor = 1
                } else {
                    format = "%.2f"
                }
            } else {
                roundFactor = 1
            }
        }
        val resultString = String.format(format, result)
        // Filled only with ROUND, as the value rounded at the shown precision and given in bytes.
        // For example, 1536000 bytes is 1.4648 MB; round(146.48) is 146, and 146 times 1048576,
        // divided by 100, gives 1530920. Without ROUND it is 0.
        val resultBytes = if (flags and ROUND != 0) {
            val rounded = Math.round(result * roundFactor) * mod / roundFactor
            rounded
        } else {
            0L
        }
        // The unit stays bytes only when sizeBytes is at most 900, so toInt cannot overflow here.
        // Bytes use a plural form keyed by the count; other units use a plain string.
        units = if (unit == SizePlurals.bytes) {
            res.getQuantityString(SizePlurals.bytes, sizeBytes.toInt())
        } else {
            res.getString(unit)
        }
        return BytesResult(resultString, units, resultBytes)
    }
}
