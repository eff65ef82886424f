/*
 * Turns sync-bar visibility into a Boolean channel: onShow sends true and onHide sends false,
 * while progress callbacks are ignored.
 */
package ru.pelraro.cloud.gallery.v3

import kotlinx.coroutines.channels.ProducerScope
import ru.pelraro.cloud.service.notifications.SyncBarProgressCenter

class AutoUploadStateListener(
    private val scope: ProducerScope<Boolean>,
) : SyncBarProgressCenter.StateListener {

    override fun onHide() {
        scope.trySend(false)
    }

    override fun onShow() {
        scope.trySend(true)
    }

    override fun onProgress(progress: Int, speed: Long, leftTime: Long) {
        // empty
    }

}
