/*
 * Converts byte counts to binary gigabytes and strips all-zero fractions before a unit.
 */
package ru.pelraro.cloud.overquota

import kotlin.math.pow
import ru.pelraro.cloud.utils.UInteger64

fun UInteger64.toGigabytes(): Double = toDouble() / 1024.0.pow(3.0)

fun String.stripZeroPadding(): String = Regex("(?<=\\d{1,10})\\D0+(?=\\s\\w)").replace(this, "")
