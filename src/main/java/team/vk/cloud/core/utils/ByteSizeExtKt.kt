/*
 * Formats a byte count as text with one digit after the point and a '.' separator.
 */
package team.vk.cloud.core.utils

import android.content.Context

fun Long.toReadableSize(context: Context): String {
    return ByteSizeFormatter.formatBytes(context.resources, this, 1).withDelimiter()
}
