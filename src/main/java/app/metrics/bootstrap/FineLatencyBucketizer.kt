/*
 * Maps a latency value to a finer range label than the coarse mapper, with more buckets below 100.
 */
package app.metrics.bootstrap

import metrics2.RangeKeyFormatter

internal class FineLatencyBucketizer : RangeKeyFormatter<Long>() {

    /**
     * Upper bounds are inclusive, so 10 gives "0-10" and 11 gives "10-20", whereas the coarse
     * mapper puts 100 in "100-200". Anything above 10000 gives ">10SEC".
     */
    override fun toKey(value: Long): String = with(value) { when {
        this <= 10 -> "0-10"
        this <= 20 -> "10-20"
        this <= 30 -> "20-30"
        this <= 50 -> "30-50"
        this <= 100 -> "50-100"
        this <= 200 -> "100-200"
        this <= 500 -> "200-500"
        this <= 1_000 -> "500-1000"
        this <= 2_000 -> "1000-2000"
        this <= 5_000 -> "2000-5000"
        this <= 10_000 -> "5000-10000"
        else -> ">10SEC"
    } }

    companion object
}
