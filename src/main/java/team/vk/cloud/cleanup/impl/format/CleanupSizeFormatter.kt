/*
 * Turns a byte count into a localized size string by dividing by 1024 up to four times, then
 * filling the value and unit label into a format resource.
 */
package team.vk.cloud.cleanup.impl.format

import android.content.res.Resources
import app.resources.StringIds
import java.util.Locale

fun formatSize(resources: Resources, sizeBytes: Long): String {
    // Negative sizes are clamped to zero, so they show as 0 bytes.
    var value = sizeBytes.coerceAtLeast(0L).toFloat()
    var unit = CleanupSizeUnit.BYTES

    // Each step divides again once the value exceeds 900: 1,000,000 bytes become 976.6 KB, then
    // 0.95 MB. Terabytes is the last unit, so larger sizes stay in it.
    if (value > THRESHOLD) {
        value /= BINARY_FACTOR
        unit = CleanupSizeUnit.KILOBYTES
    }
    if (value > THRESHOLD) {
        value /= BINARY_FACTOR
        unit = CleanupSizeUnit.MEGABYTES
    }
    if (value > THRESHOLD) {
        value /= BINARY_FACTOR
        unit = CleanupSizeUnit.GIGABYTES
    }
    if (value > THRESHOLD) {
        value /= BINARY_FACTOR
        unit = CleanupSizeUnit.TERABYTES
    }

    // Bytes and values of 100 or more get no decimals, others one (0.95 MB prints as 1.0); a
    // locale comma separator becomes a dot.
    val formattedValue = String.format(
        Locale.getDefault(),
        if (unit == CleanupSizeUnit.BYTES || value >= MAX_FRACTION_VALUE) "%.0f" else "%.1f",
        value,
    ).replace(',', '.')

    val unitLabel = when (unit) {
        CleanupSizeUnit.BYTES -> resources.getString(StringIds.cleanup_size_bytes)
        CleanupSizeUnit.KILOBYTES -> resources.getString(StringIds.cleanup_size_kilobytes)
        CleanupSizeUnit.MEGABYTES -> resources.getString(StringIds.cleanup_size_megabytes)
        CleanupSizeUnit.GIGABYTES -> resources.getString(StringIds.cleanup_size_gigabytes)
        CleanupSizeUnit.TERABYTES -> resources.getString(StringIds.cleanup_size_terabytes)
    }

    return resources.getString(StringIds.cleanup_size_format, formattedValue, unitLabel)
}

private const val THRESHOLD = 900f
private const val BINARY_FACTOR = 1024f
private const val MAX_FRACTION_VALUE = 100f

object CleanupSizeFormatter {
    fun formatSize(resources: Resources, sizeBytes: Long): String = team.vk.cloud.cleanup.impl.format.formatSize(resources, sizeBytes)
}
