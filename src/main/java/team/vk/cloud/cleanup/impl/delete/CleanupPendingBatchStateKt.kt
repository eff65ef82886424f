/*
 * Saves one unconfirmed delete batch in a SavedStateHandle and reads it back. File fields are
 * stored as index-aligned arrays, next to the running moved count and freed bytes.
 * writePendingBatch overwrites every key and clearPendingBatch removes all six. readPendingBatch
 * rebuilds the files by index only when all four arrays are present and equally long.
 */
package team.vk.cloud.cleanup.impl.delete

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

// Файлы пачки хранятся по параллельным массивам.
private const val KEY_PENDING_URIS = "cleanup_pending_uris"
private const val KEY_PENDING_MEDIA_IDS = "cleanup_pending_media_ids"
private const val KEY_PENDING_SIZES = "cleanup_pending_sizes"
private const val KEY_PENDING_TYPES = "cleanup_pending_types"
private const val KEY_PENDING_MOVED_COUNT = "cleanup_pending_moved_count"
private const val KEY_PENDING_FREED_BYTES = "cleanup_pending_freed_bytes"

/**
 * Types are stored as enum ordinals, so reordering CleanupMediaType entries changes how saved
 * batches decode.
 */
fun SavedStateHandle.writePendingBatch(batch: CleanupPendingBatch) {
    val files = batch.files
    set(KEY_PENDING_URIS, ArrayList(files.map { it.uri }))
    set(KEY_PENDING_MEDIA_IDS, LongArray(files.size) { files[it].mediaId })
    set(KEY_PENDING_SIZES, LongArray(files.size) { files[it].sizeBytes })
    set(KEY_PENDING_TYPES, IntArray(files.size) { files[it].type.ordinal })
    set(KEY_PENDING_MOVED_COUNT, batch.movedCount)
    set(KEY_PENDING_FREED_BYTES, batch.freedBytes)
}

fun SavedStateHandle.clearPendingBatch() {
    remove<ArrayList<Uri>>(KEY_PENDING_URIS)
    remove<LongArray>(KEY_PENDING_MEDIA_IDS)
    remove<LongArray>(KEY_PENDING_SIZES)
    remove<IntArray>(KEY_PENDING_TYPES)
    remove<Int>(KEY_PENDING_MOVED_COUNT)
    remove<Long>(KEY_PENDING_FREED_BYTES)
}

/** `null`, если пачки нет или размеры массивов не совпадают. */
fun SavedStateHandle.readPendingBatch(): CleanupPendingBatch? {
    val uris = get<ArrayList<Uri>>(KEY_PENDING_URIS) ?: return null
    val ids = get<LongArray>(KEY_PENDING_MEDIA_IDS) ?: return null
    val sizes = get<LongArray>(KEY_PENDING_SIZES) ?: return null
    val types = get<IntArray>(KEY_PENDING_TYPES) ?: return null
    // A mismatch, for example 3 uris but 2 ids, means the arrays cannot be paired by index, so no
    // batch is returned.
    if (ids.size != uris.size || sizes.size != uris.size || types.size != uris.size) {
        return null
    }
    val typeValues = CleanupMediaType.entries
    val files = uris.indices.map { index ->
        CleanupDeleteFile(
            uri = uris[index],
            mediaId = ids[index],
            sizeBytes = sizes[index],
            type = typeValues[types[index]],
        )
    }
    // Missing counters fall back to zero, so the batch still restores when only the file arrays
    // are present.
    return CleanupPendingBatch(
        files = files,
        movedCount = get<Int>(KEY_PENDING_MOVED_COUNT) ?: 0,
        freedBytes = get<Long>(KEY_PENDING_FREED_BYTES) ?: 0L,
    )
}
