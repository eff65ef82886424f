/*
 * Keeps the list of media buckets shown on the selective auto-upload screen and turns each into a
 * SettingsAlbumItem for the UI. Toggles from those items go to CloudServiceHelper. Events
 * published on AppEventsController then flip a bucket's enabled flag, replace the whole list, or
 * start another sync. Every list change goes through the compare-and-set reducer, so event
 * handlers running at once on Dispatchers.Default don't drop each other's writes.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading

import androidx.lifecycle.ViewModel
import app.albums.SettingsAlbumItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import menu.items2.SettingsAlbum
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BatchSelection
import ru.pelraro.cloud.service.events.BucketDeselected
import ru.pelraro.cloud.service.events.BucketSelected
import ru.pelraro.cloud.service.events.BucketsLoaded
import ru.pelraro.cloud.service.events.DeleteIdEvent
import ru.pelraro.cloud.service.events.ItemIdEvent
import ru.pelraro.cloud.service.events.ProgressUpdated
import ru.pelraro.cloud.service.events.QuotaUpdated

class SettingsAutoUploadSelectiveBucketsViewModel : ViewModel() {

    /**
     * A SupervisorJob keeps one failed child from cancelling the other subscriptions; onCleared
     * hands this scope to AppEventsController.cancelScope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * This is the single source of truth; bucketStatuses is only ever derived from it by the
     * collector in init.
     */
    private val bucketItems: MutableStateFlow<List<SettingsAlbum>> = MutableStateFlow(emptyList())

    internal val bucketStatuses: MutableStateFlow<List<SettingsAlbumItem>> = MutableStateFlow(emptyList())
    val statuses: StateFlow<List<SettingsAlbumItem>> = bucketStatuses.asStateFlow()

    init {
        subscribeEvents()
        loadBuckets()

        // Rebuild the UI items whenever the bucket state changes
        scope.launch {
            // StateFlow conflates, so quick successive updates may skip straight to the newest
            // list; only the final state is guaranteed to be rebuilt.
            bucketItems.collectLatest { items ->
                bucketStatuses.value = items.map { item ->
                    SettingsAlbumItem(item, selectionListener)
                }
            }
        }
    }

    internal val selectionListener: (bucketId: Long, bucketName: String, selected: Boolean) -> Unit = { bucketId, bucketName, selected ->
        onSelectionChanged(bucketId, bucketName, selected)
    }

    /**
     * If another writer changes the value between the read and compareAndSet, the loop reruns the
     * reducer on the fresh list. The reducer may therefore run more than once and must have no
     * side effects.
     */
    private fun updateBuckets(
        reducer: (List<SettingsAlbum>) -> List<SettingsAlbum>
    ) {
        while (true) {
            val bucketList = bucketItems.value
            if (bucketItems.compareAndSet(bucketList, reducer(bucketList))) return
        }
    }

    private fun subscribeEvents() {
        // Five subscriptions are launched in the shared scope. Both ProgressUpdated and
        // DeleteIdEvent only trigger a new sync and never touch the list directly.
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<ItemIdEvent>(Dispatchers.Default) { dispatchBucketSelected(it) }
            },
            {
                AppEventsController.subscribe<BatchSelection>(Dispatchers.Default) { dispatchBucketsLoaded(it) }
            },
            {
                AppEventsController.subscribe<QuotaUpdated>(Dispatchers.Default) { dispatchBucketDeselected(it) }
            },
            {
                AppEventsController.subscribe<ProgressUpdated>(Dispatchers.Default) { reloadBuckets() }
            },
            {
                AppEventsController.subscribe<DeleteIdEvent>(Dispatchers.Default) { reloadBuckets() }
            },
        )
    }

    private fun loadBuckets() {
        CloudServiceHelper.startSync()
    }

    // The bucket tasks publish ItemIdEvent (added), BatchSelection (synced), QuotaUpdated (removed),
    // DeleteIdEvent and ProgressUpdated (add or remove failed).
    internal fun dispatchBucketSelected(event: ItemIdEvent) = onBucketSelected(BucketSelected(event.id))

    internal fun dispatchBucketsLoaded(event: BatchSelection) = onBucketsLoaded(BucketsLoaded(event.pairs.map { it.first to it.second }, event.items))

    internal fun dispatchBucketDeselected(event: QuotaUpdated) = onBucketDeselected(BucketDeselected(event.bytesUsed))

    internal fun reloadBuckets() = loadBuckets()

    /**
     * A checked item (selected = true) passes its id and name on to be added; an unchecked one
     * passes only its id.
     */
    private fun onSelectionChanged(bucketId: Long, bucketName: String, selected: Boolean) {
        if (selected) selectBucket(bucketId, bucketName)
        else deselectBucket(bucketId)
    }

    private fun selectBucket(bucketId: Long, bucketName: String) {
        CloudServiceHelper.notifyLongEvent(bucketId, bucketName)
    }

    private fun deselectBucket(bucketId: Long) {
        CloudServiceHelper.cancelOperation(bucketId)
    }

    private fun onBucketSelected(event: BucketSelected) {
        // The sync is started before the local flag is set, so this happens even when the id is
        // not in the current list.
        CloudServiceHelper.startNewAutoUploadedBucketSync(event.bucketId)
        updateBuckets { items ->
            items.toMutableList().apply {
                // indexOfFirst returns -1 when the bucket isn't loaded yet, and the list is then
                // left unchanged. Example: with ids [5, 7] and event id 7, index 1 is replaced by
                // a copy with isEnabled = true.
                val index = indexOfFirst { it.bucketId == event.bucketId }
                if (index != -1) {
                    this[index] = this[index].copy(isEnabled = true)
                }
            }
        }
    }

    private fun onBucketsLoaded(event: BucketsLoaded) {
        // The whole current list is discarded. Example: with pairs [(3, …)] and buckets 3 and 4,
        // bucket 3 comes out enabled and bucket 4 disabled.
        val selectedIds = event.buckets.map { it.first }
        updateBuckets { _: List<SettingsAlbum> ->
            event.bucketsWithPaths.map { bucket ->
                SettingsAlbum(bucket.bucketId, bucket.bucketName, selectedIds.contains(bucket.bucketId), bucket.path)
            }
        }
    }

    private fun onBucketDeselected(event: BucketDeselected) {
        updateBuckets { items ->
            items.toMutableList().apply {
                val index = indexOfFirst { it.bucketId == event.bucketId }
                if (index != -1) {
                    this[index] = this[index].copy(isEnabled = false)
                }
            }
        }
    }

    /**
     * Cancelling here ends the collector and all event subscriptions along with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        AppEventsController.cancelScope(scope)
    }
}
