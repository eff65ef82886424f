/*
 * Reasons for bitmap conversion failure; BITMAP_NULL means the decoder returned null.
 */
package team.vk.cloud.ai.image.generation.impl.domain.exception

internal enum class BitmapConvertExceptionReason {
    BITMAP_NULL
}
