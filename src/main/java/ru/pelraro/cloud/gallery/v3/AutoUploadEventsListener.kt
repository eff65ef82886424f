/*
 * Adapts sync-bar progress callbacks into AutoUploadEvent values for a callbackFlow's channel, and
 * the view model clears the listener when that flow closes. Every send uses trySend, so it never
 * blocks the caller, and its result is ignored: an event the channel cannot take is simply
 * dropped.
 */
package ru.pelraro.cloud.gallery.v3

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import kotlinx.coroutines.channels.ProducerScope
import receivers.ReceiverRegistry
import ru.pelraro.cloud.gallery.v3.integration.autoupload.AutoUploadEvent
import ru.pelraro.cloud.service.notifications.SyncBarProgressCenter
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AutoUploadEventsListener(
    private val scope: ProducerScope<AutoUploadEvent>,
    private val remoteParams: Provider<RemoteParams>,
    private val context: Context,
) : SyncBarProgressCenter.ProgressCallback {

    override fun onProgressUpdate(progress: Int, speed: Long, leftTime: Long) {
        scope.trySend(AutoUploadEvent.Progress(progress))
    }

    override fun onCountUpdate(count: Int) {
        // empty
    }

    override fun onErrorUpdate(error: Boolean) {
        // The error flag is forwarded only when remote config supplies a non-empty error text;
        // otherwise the callback does nothing.
        if (remoteParams.invoke().uploadMaxSizeErrorText().isNotEmpty()) {
            scope.trySend(AutoUploadEvent.UploadMaxSizeError(error))
        }
    }

    override fun onTotalUpdate(totalCount: Int, transferCount: Int) {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = ReceiverRegistry.registerReceiver(context, null, ifilter)
        // The flag is true only when the remote check is enabled and the returned battery Intent
        // has the low extra set; a null Intent gives false.
        val isBatteryLow = remoteParams.invoke().isBatteryLowCheckEnabled() && batteryStatus?.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false) == true
        scope.trySend(
            AutoUploadEvent.UploadCount(
                remaining = transferCount,
                total = totalCount,
                isBatteryLow = isBatteryLow,
            )
        )
    }

    override fun onTransferUpdate(count: Int) {
        scope.trySend(AutoUploadEvent.FailedCount(count))
    }

}
