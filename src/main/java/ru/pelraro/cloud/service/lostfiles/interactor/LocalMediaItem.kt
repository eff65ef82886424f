/*
 * Holds one local media entry: file path, size and content URI.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

import android.net.Uri

data class LocalMediaItem(
    private val id: Long,
    val fullLocalFileName: String?,
    val size: Long = 0,
    val uri: Uri = Uri.EMPTY
)
