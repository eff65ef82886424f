/*
 * Formats a Long size with toReadableSize, then turns every period into a comma.
 */
package team.vk.cloud.filetab.ui.components.common

import android.content.Context
import team.vk.cloud.core.utils.toReadableSize

internal fun Long.formatFileSize(context: Context): String = toReadableSize(context).replace('.', ',')
