/*
 * Turns done-of-total counts into a 0..1 fraction and a truncated percent, with non-positive
 * totals giving 0.
 */
package team.vk.cloud.dialogx.ui.dialog

fun progressFraction(current: Long, total: Long): Float =
    if (total <= 0) 0f else (current.toFloat() / total.toFloat()).coerceIn(0f, 1f)

fun progressPercent(current: Long, total: Long): Int =
    (progressFraction(current, total) * 100).toInt()
