/*
 * Helpers that turn a media file key into an LMDB key, reusing the key when it already is one, and
 * read a path list id from intent extras.
 */
package ru.pelraro.cloud.feature.filegrid.integration

import android.content.Intent
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.SnapshotKey
import ru.pelraro.cloud.mediafile.model.MediaFile

fun MediaFile.Key.toLmdbKey(): LmdbKey {
    return this as? LmdbKey ?: SnapshotKey(
        id = snapshotId,
        ts = epochSeconds
    )
}

// bundle get methods
fun Intent.getCollageDataIdFromIntent(): Int? {
    return extras?.let { it.toFileGridBundle().getPathListId() }
}
