/*
 * Moves media URIs to the system trash through MediaStore trash requests from a Compose screen,
 * showing one consent dialog per batch. Calling the returned function splits the URIs into batches
 * kept in remembered state, and launchNextBatch starts a request for the first batch. The activity
 * result callback either records that batch and continues, or resets state on any other result and
 * reports what was approved so far. When creating a request throws, buildDeletableUris queries the
 * provider so that only URIs whose ids are still found are kept, and the request is retried once
 * with that subset. Every path that ends a run calls onFilesDeleteFinished.
 */
package app.cleanup.trash

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import vk.team.cloud.logger.facade.CloudLogger2

/**
 * Handles removing files to [MediaStore.createTrashRequest] in batches of [batchSize] entries per request.
 *
 * @param batchSize The number of URIs to be processed per [MediaStore.createTrashRequest] call.
 * @param onFilesDeleteRejected called with the error and the number of filtered-out unreachable files
 * when a trash request could not be made
 * @param onFilesDeleteFailed called when the retry with a filtered batch failed as well
 * @param onFilesDeleteDenied user rejected to move files to trash
 * @param onFilesDeleteFinished receives the list of URIs that were approved by the user so far, empty list
 * if [Uri]s were not passed.
 */
@Composable
internal fun rememberTrashRequestLauncher(
    batchSize: Int,
    onFilesDeleteRejected: (Throwable, Int) -> Unit,
    onFilesDeleteFailed: () -> Unit,
    onFilesDeleteDenied: () -> Unit,
    onFilesDeleteFinished: (List<Uri>) -> Unit,
): (List<Uri>) -> Unit {

    // The resolver is read on each composition and is a key of the remembered entry point below.
    val contentResolver = LocalContext.current.contentResolver

    // Pending batches, with the first one in flight; remembered state lets them survive
    // recomposition while the system dialog is open.
    val remainingBatches = remember { mutableStateOf<List<List<Uri>>>(emptyList()) }
    // URIs credited in this run, handed to onFilesDeleteFinished and cleared when the run ends.
    val accumulated = remember { mutableStateOf<List<Uri>>(emptyList()) }
    // Guards against a second concurrent run; calls made while it is true are ignored.
    val inProgress = remember { mutableStateOf(value = false) }

    // Declared before the launcher because the result callback calls launchNextBatch, while
    // launchNextBatch itself launches through the launcher.
    lateinit var launchNextBatch: () -> Unit

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the head batch is credited and removed, then the next batch is
            // launched, so the dialogs appear one after another.
            val batch = remainingBatches.value.firstOrNull().orEmpty()
            accumulated.value = accumulated.value + batch
            remainingBatches.value = remainingBatches.value.drop(1)
            launchNextBatch()
        } else {
            // Any other result code stops the run: remaining batches are discarded, the guard is
            // cleared and only earlier approved batches are reported.
            val collected = accumulated.value
            remainingBatches.value = emptyList()
            accumulated.value = emptyList()
            inProgress.value = false
            onFilesDeleteDenied()
            onFilesDeleteFinished(collected)
        }
    }

    // With no batch left the run completes; state is reset before the callback, so a new run can
    // start from inside onFilesDeleteFinished.
    launchNextBatch = {
        val batch = remainingBatches.value.firstOrNull()
        if (batch == null) {
            val collected = accumulated.value
            inProgress.value = false
            accumulated.value = emptyList()
            onFilesDeleteFinished(collected)
        } else {
            // Passing true asks createTrashRequest to move the URIs into trash, and its intent
            // sender is launched for the user's consent.
            runCatching {
                val trashRequest = MediaStore.createTrashRequest(contentResolver, batch, true)
                launcher.launch(IntentSenderRequest.Builder(trashRequest.intentSender).build())
            }.onFailure {
                CloudLogger2.error(
                    throwable = it,
                    message = { "Exception while making a Trash Request" }
                )
                // Example: a batch of 100 in which 3 ids are no longer found gives 97 deletable
                // URIs and a filteredOut of 3.
                val deletable = buildDeletableUris(contentResolver, batch)
                val filteredOut = batch.size - deletable.size

                CloudLogger2.info { "Filtered out $filteredOut unreachable files" }
                onFilesDeleteRejected(it, filteredOut)

                // The batch stays at the head of remainingBatches here, so an approved retry
                // credits it in the result callback.
                if (deletable.isNotEmpty()) {
                    runCatching {
                        val trashRequest = MediaStore.createTrashRequest(contentResolver, deletable, true)
                        launcher.launch(IntentSenderRequest.Builder(trashRequest.intentSender).build())
                    }.onFailure { throwable ->
                        CloudLogger2.error(
                            throwable = throwable,
                            message = { "Exception when retrying with a filtered batch" }
                        )
                        // A second failure ends the whole run and reports only what was approved
                        // earlier.
                        onFilesDeleteFailed()
                        val collected = accumulated.value
                        remainingBatches.value = emptyList()
                        accumulated.value = emptyList()
                        inProgress.value = false
                        onFilesDeleteFinished(collected)
                    }
                } else {
                    // When none of the batch is found, it is skipped without a dialog but still
                    // added to accumulated.
                    remainingBatches.value = remainingBatches.value.drop(1)
                    accumulated.value = accumulated.value + batch
                    launchNextBatch()
                }
            }
        }
    }

    // The entry point is remembered, so callers get a stable lambda until the resolver, launcher
    // or batch size changes.
    return remember(contentResolver, launcher, batchSize) {
        { uris ->
            if (uris.isEmpty()) {
                // An empty list finishes at once without touching state or showing a dialog.
                onFilesDeleteFinished(emptyList())
            } else if (!inProgress.value) {
                inProgress.value = true
                // Example: 250 URIs with a batchSize of 100 become batches of 100, 100 and 50,
                // shown as three consecutive dialogs.
                remainingBatches.value = uris.chunked(batchSize)
                accumulated.value = emptyList()
                launchNextBatch()
            }
        }
    }
}

/**
 * Filters URIs to leave only those whose ids are still found by ContentResolver
 * and therefore deletable by [MediaStore.createTrashRequest]
 */
internal fun buildDeletableUris(
    contentResolver: ContentResolver,
    batch: List<Uri>
): List<Uri> {
    // URIs are grouped by their collection URI, which is the URI with its trailing id removed;
    // URIs for which removeId throws are dropped.
    val byBase = batch.filter { runCatching { ContentUris.removeId(it) }.isSuccess }.groupBy { ContentUris.removeId(it) }
    // parseId returns -1 or throws for a missing or non-numeric last segment, and both cases are
    // filtered out.
    val idsByBase = byBase.mapValues { (_, uris) ->
        uris.map { uri -> runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L) }.filter { it != -1L }
    }
    val existingIdsByBase = idsByBase.mapValues { (base, ids) ->
        if (ids.isEmpty()) emptyList() else {
            val found = mutableListOf<Long>()
            // Each query binds at most 999 ids, so 2500 ids in one collection are queried as 999,
            // 999 and 502.
            ids.chunked(999).forEach { chunk ->
                val placeholders = chunk.joinToString(",") { "?" }
                val selection = "${BaseColumns._ID} IN ($placeholders)"
                val args = chunk.map(Long::toString).toTypedArray()
                // A null cursor adds nothing, so those ids count as not found.
                contentResolver.query(
                    base,
                    arrayOf(BaseColumns._ID),
                    selection,
                    args,
                    null
                )?.use { c ->
                    val idx = c.getColumnIndexOrThrow(BaseColumns._ID)
                    while (c.moveToNext()) found.add(c.getLong(idx))
                }
            }
            found
        }
    }
    // Order follows the collections in first-seen order and then cursor order, and a duplicate
    // input URI comes back once.
    return existingIdsByBase.flatMap { (base, ids) -> ids.map { ContentUris.withAppendedId(base, it) } }
}
