package bucketing

import performance.thresholds.bucketLabel
import performance.thresholds.getEventThresholds

/** Thresholds of [eventName] in this raw performance-buckets config (RemoteParams.performanceBucketsConfig()). */
fun String.bucketsFor(eventName: String): List<Long> = getEventThresholds(this, eventName)

/** The bucket label of this duration in milliseconds for [thresholds]. */
fun Long.toBucketLabel(thresholds: List<Long>): String = bucketLabel(this, thresholds)
