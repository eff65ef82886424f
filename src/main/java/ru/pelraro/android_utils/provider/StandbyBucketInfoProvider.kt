/*
 * Contract that returns the app's current standby bucket as a string.
 */
package ru.pelraro.android_utils.provider

interface StandbyBucketInfoProvider {
    fun actualBucket(): String
}
