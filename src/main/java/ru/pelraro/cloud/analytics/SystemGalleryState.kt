/*
 * Holds image and video counts and sizes for the system gallery as a plain value type.
 */
package ru.pelraro.cloud.analytics

data class SystemGalleryState(
    val imagesCount: Long,
    val imagesSize: Long,
    val videoCount: Long,
    val videoSize: Long,
)
