/*
 * Listens to the SDK's snapshot event stream for the view model and passes only Update events to
 * onSnapshotUpdate, suspending for as long as collection runs.
 */
package ru.pelraro.cloud.gallery.v2

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.SnapshotEvent
import ru.pelraro.cloud.lmdb.snapshotEvents

@OptIn(FlowPreview::class)
internal suspend fun GalleryViewModel.collectSnapshotUpdates() {
    CloudSdk.instance.snapshotEvents()
        .debounce(350.toDuration(DurationUnit.MILLISECONDS))
        .collect { event ->
            if (event is SnapshotEvent.Update) {
                onSnapshotUpdate(event)
            }
        }
}
