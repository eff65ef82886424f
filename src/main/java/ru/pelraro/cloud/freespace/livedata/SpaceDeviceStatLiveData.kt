/*
 * Holds the latest StorageSpaceInfo as a single-event LiveData that is fed by ActionEvent messages
 * from AppEventsController. Subscriptions run in the given scope while observers are active.
 * Becoming active also publishes a DoneEvent as a refresh request when the last stored value is
 * older than ten minutes, and each stored value resets that timer.
 */
package ru.pelraro.cloud.freespace.livedata

import app.storage.space.StorageSpaceInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.presentation.livedata.SingleEventLiveData
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ActionEvent
import ru.pelraro.cloud.service.events.DoneEvent
import ru.pelraro.cloud.utils.FormatUtils

class SpaceDeviceStatLiveData(private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)) : SingleEventLiveData<StorageSpaceInfo>() {

    private var lastUpdateTime: Long = 0

    init {
        subscribeEvents()
    }

    override fun onActive() {
        super.onActive()
        // Cancelling first stops the subscription made in init, or by an earlier activation, from
        // being doubled.
        unsubscribeEvents()
        subscribeEvents()
        // Because lastUpdateTime starts at zero, the first activation always requests data.
        if (System.currentTimeMillis() - lastUpdateTime > REFRESH_INTERVAL) {
            requestSpaceStat()
        }
    }

    override fun onInactive() {
        super.onInactive()
        unsubscribeEvents()
    }

    private fun subscribeEvents() {
        AppEventsController.launchSubscription(scope) {
            // Results are delivered on the IO dispatcher
            AppEventsController.subscribe<ActionEvent>(Dispatchers.IO) { action ->
                onEventReceived(action)
            }
        }
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelSubscriptions(scope)
    }

    fun onEventReceived(success: ActionEvent) {
        postValue(success.action)
    }

    fun requestSpaceStat() {
        AppEventsController.publish(DoneEvent())
    }

    override fun setValue(spaceDeviceStat: StorageSpaceInfo?) {
        super.setValue(spaceDeviceStat)
        // Stamping the time here means every stored value, not only a requested one, restarts the
        // refresh interval.
        lastUpdateTime = System.currentTimeMillis()
    }

    companion object {
        private val REFRESH_INTERVAL = FormatUtils.convertToMillis(TimeUnit.MINUTES, 10L)
    }
}
