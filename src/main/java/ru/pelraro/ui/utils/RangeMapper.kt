package ru.pelraro.ui.utils

/**
 * Linear mapping of a value from one range onto another.
 */
object RangeMapper {

    /**
     * Maps [value] from [fromStart]..[fromEnd] onto [toStart]..[toEnd]; values outside the first
     * range land outside the second one.
     */
    fun mapRange(fromStart: Float, fromEnd: Float, toStart: Float, toEnd: Float, value: Float): Float =
        toStart + (value - fromStart) * (toEnd - toStart) / (fromEnd - fromStart)
}
