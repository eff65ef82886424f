/*
 * Converts between SP and DP by piecewise-linear lookup in two parallel arrays of equal, nonzero
 * length. Both directions share interpolate, which looks up the absolute value and then reapplies
 * the sign, so negative inputs mirror positive ones. An exact table hit returns the paired entry,
 * values below the first entry interpolate from the origin, and values past the last entry scale
 * by the last ratio. Equality and hashing compare array contents.
 */
package app.fontscale

import kotlin.math.abs
import kotlin.math.sign

/**
 * Converter which maps SP to DP units.
 */
internal class FontScaleConverter(
        private val spValues: FloatArray,
        private val dpValues: FloatArray
) : UnitConverter {
    init {
        require(spValues.size == dpValues.size && spValues.isNotEmpty()) { "Array lengths must match and be nonzero" }
    }

    override fun dpToSp(dp: Float): Float = interpolate(dp, dpValues, spValues)

    override fun spToDp(sp: Float): Float = interpolate(sp, spValues, dpValues)

    override fun equals(other: Any?): Boolean =
            this === other || (other is FontScaleConverter &&
                    spValues.contentEquals(other.spValues) &&
                    dpValues.contentEquals(other.dpValues))

    override fun hashCode(): Int = spValues.contentHashCode() * 31 + dpValues.contentHashCode()

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${spValues.contentToString()}, toDpValues=${dpValues.contentToString()}}"
    }

    companion object {
        private fun interpolate(
                sourceValue: Float,
                sourceValues: FloatArray,
                targetValues: FloatArray
        ): Float {
            val positive = abs(sourceValue)
            val sign = sign(sourceValue)
            // binarySearch assumes sourceValues is sorted ascending; a non-negative result is an
            // exact hit.
            val result = when (val binarySearch = sourceValues.binarySearch(positive)) {
                in 0..Int.MAX_VALUE -> targetValues[binarySearch]
                else -> {
                    // This turns the search result into the index of the entry just below the
                    // value. For example, with sourceValues [1, 2, 4] and positive 3, the search
                    // returns -3, giving 1, so the value is interpolated between 2 and 4; positive
                    // 0.5 gives -1.
                    val insertionPoint = -(binarySearch + 1) - 1
                    // With [1, 2, 4] and positive 5, the search returns -4, giving 2, which equals
                    // size - 1, so the value is extrapolated.
                    if (insertionPoint >= sourceValues.size - 1) {
                        // Past the last entry: scale by the last ratio, returned without applying the sign again
                        val endValueFrom = sourceValues[sourceValues.size - 1]
                        val endValueTo = targetValues[sourceValues.size - 1]
                        // Guards against dividing by a last source entry of zero.
                        if (endValueFrom == 0f) {
                            return 0f
                        } else {
                            // This uses the signed sourceValue, so the sign is already applied and
                            // the final multiply is skipped.
                            return sourceValue * (endValueTo / endValueFrom)
                        }
                    } else {
                        val startValueFrom: Float
                        val startValueTo: Float
                        val endValueFrom: Float
                        val endValueTo: Float
                        when (insertionPoint) {
                            -1 -> {
                                startValueFrom = 0f
                                startValueTo = 0f
                                endValueFrom = sourceValues[0]
                                endValueTo = targetValues[0]
                            }
                            else -> {
                                startValueFrom = sourceValues[insertionPoint]
                                startValueTo = targetValues[insertionPoint]
                                endValueFrom = sourceValues[insertionPoint + 1]
                                endValueTo = targetValues[insertionPoint + 1]
                            }
                        }
                        Interpolation.Linear.interpolate(
                                startValueTo,
                                endValueTo,
                                startValueFrom,
                                endValueFrom,
                                positive
                        )
                    }
                }
            }
            // sign is 0 for an input of 0, so an input of zero maps to 0.
            return result * sign
        }
    }
}
