package ru.pelraro.cloud.albums.ui.common.album

import android.graphics.Bitmap

/**
 * A loaded cover bitmap with the key it was loaded for (the album thumb or the face name).
 */
data class AlbumFaceImage(val key: String, val bitmap: Bitmap)
