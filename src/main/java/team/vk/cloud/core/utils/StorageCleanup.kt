/*
 * Keeps a cleanable byte count only when it is positive and above the threshold; otherwise returns
 * null.
 */
package team.vk.cloud.core.utils

object StorageCleanup {

    @JvmStatic
    fun filterAboveThreshold(
        availableBytesToClean: Long?,
        threshold: Long,
    ): Long? = availableBytesToClean?.takeIf { it > 0 && it > threshold }
}
