/*
 * Signals a failed conversion from bytes to a bitmap and keeps the reason privately.
 */
package team.vk.cloud.ai.image.generation.impl.domain.exception

internal class BitmapConvertException(
    private val reason: BitmapConvertExceptionReason
) : Exception()
