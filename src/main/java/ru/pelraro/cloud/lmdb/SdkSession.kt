/*
 * Holds a count together with a timestamp, with value equality from the data class.
 */
package ru.pelraro.cloud.lmdb

data class SdkSession(
    val count: Int,
    val ts: Long
)
