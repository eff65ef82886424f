/*
 * Size units the formatter steps through, in order from bytes to terabytes.
 */
package team.vk.cloud.cleanup.impl.format

internal enum class CleanupSizeUnit {
    BYTES, KILOBYTES, MEGABYTES, GIGABYTES, TERABYTES
}
