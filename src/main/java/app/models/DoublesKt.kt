/*
 * True only when the values differ by strictly less than precision.
 */
package app.models

import kotlin.math.abs

internal fun Double.isApproximatelyEqual(other: Double, precision: Double): Boolean =
    abs(this - other) < precision
