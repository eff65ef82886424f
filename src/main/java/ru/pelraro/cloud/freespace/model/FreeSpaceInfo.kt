package ru.pelraro.cloud.freespace.model

import android.content.Context
import ru.pelraro.cloud.utils.CloudUtils

/** Result of a search for local media already uploaded to the cloud: the files and their totals. */
data class FreeSpaceInfo(
    val container: MediaObjectContainer,
    val filesCount: Int,
    val filesSize: Long
) {
    fun formatSize(context: Context): String = CloudUtils.formatSize(context, filesSize)
}
