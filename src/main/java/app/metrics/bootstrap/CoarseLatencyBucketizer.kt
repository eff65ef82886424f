/*
 * Maps a latency value to a coarse range label.
 */
package app.metrics.bootstrap

import metrics2.RangeKeyFormatter

internal class CoarseLatencyBucketizer : RangeKeyFormatter<Long>() {

    /**
     * Upper bounds are exclusive, so 99 gives "0-100" and 100 gives "100-200". Negative values
     * also give "0-100", and 10000 or more gives ">10SEC".
     */
    override fun toKey(value: Long): String = with(value) { when {
        this < 100 -> "0-100"
        this < 200 -> "100-200"
        this < 500 -> "200-500"
        this < 1_000 -> "500-1000"
        this < 2_000 -> "1000-2000"
        this < 5_000 -> "2000-5000"
        this < 10_000 -> "5000-10000"
        else -> ">10SEC"
    } }

    companion object
}
