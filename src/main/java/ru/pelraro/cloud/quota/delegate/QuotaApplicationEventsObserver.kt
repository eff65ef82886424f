/*
 * Refreshes quota on app lifecycle changes and on upload events from the shared app-event flow.
 * Lifecycle callbacks fire the start or resume trigger directly. Construction launches two
 * coroutines in the given scope; each filters the flow by event type and fires the complete or
 * failed trigger on the event dispatcher. Both streams run until the scope is cancelled or the
 * flow ends.
 */
package ru.pelraro.cloud.quota.delegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CountFlagEvent
import ru.pelraro.cloud.service.events.SyncEvent
import vk.team.cloud.logger.facade.CloudLogger

class QuotaApplicationEventsObserver(
    private val scope: CoroutineScope,
    private val quotaUpdateOnAppStart: QuotaUpdateOnAppStart,
    private val quotaUpdateOnAppResume: QuotaUpdateOnAppResume,
    private val quotaUpdateOnAutoUploadComplete: QuotaUpdateOnAutoUploadComplete,
    private val quotaUpdateOnAutoUploadFailed: QuotaUpdateOnAutoUploadFailed
) : LifecycleEventObserver {

    init {
        // Collection begins as soon as the object is built, so it is already live before any
        // lifecycle callback arrives. The dispatcher is read once per coroutine, when that
        // coroutine starts.
        scope.launch {
            val dispatcher = AppEventsController.defaultDispatcher
            AutoUploadFailedEventFlow(
                AppEventsController.defaultFlow
            ).collect(
                AutoUploadFailedDispatcherCollector(
                    dispatcher,
                    this@QuotaApplicationEventsObserver
                )
            )
        }
        scope.launch {
            val dispatcher = AppEventsController.defaultDispatcher
            AutoUploadCompleteEventFlow(
                AppEventsController.defaultFlow
            ).collect(
                AutoUploadCompleteDispatcherCollector(
                    dispatcher,
                    this@QuotaApplicationEventsObserver
                )
            )
        }
    }

    /**
     * Only ON_CREATE and ON_RESUME cause a refresh; ON_START, ON_PAUSE, ON_STOP, ON_DESTROY and
     * ON_ANY are only logged.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        CloudLogger.m(QUOTA_EVENT_OBSERVER_TAG) { "$event" }
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                quotaUpdateOnAppStart.trigger()
            }
            Lifecycle.Event.ON_RESUME -> {
                quotaUpdateOnAppResume.trigger()
            }
            else -> Unit
        }
    }

    private class AutoUploadCompleteEventFlow(
        private val original: Flow<Any>
    ) : Flow<Any> by original {
        /**
         * Leaves the upstream flow unchanged and puts the filter in front of the caller's
         * collector, so every collection filters afresh.
         */
        override suspend fun collect(collector: FlowCollector<Any>) {
            original.collect(
                AutoUploadCompleteEventFilter(
                    collector
                )
            )
        }
    }

    // Passes on only SyncEvent values, drops everything else.
    private class AutoUploadCompleteEventFilter(
        private val original: FlowCollector<Any>
    ) : FlowCollector<Any> by original {
        override suspend fun emit(value: Any) {
            when (value) {
                is SyncEvent -> original.emit(value)
                else -> Unit
            }
        }
    }

    // Handles each event on the given dispatcher.
    private class AutoUploadCompleteDispatcherCollector(
        private val flow: CoroutineDispatcher,
        private val receiver: QuotaApplicationEventsObserver
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Throws CancellationException if the collecting coroutine was cancelled, so no
            // trigger fires after the scope is shut down.
            currentCoroutineContext().ensureActive()
            // emit suspends until the trigger returns on that dispatcher, so the next SyncEvent
            // waits for the previous refresh to finish.
            withContext(flow) {
                // This cast cannot fail here because the filter passes only SyncEvent; if this
                // collector were fed an unfiltered flow, any other value would throw
                // ClassCastException.
                value as SyncEvent
                CloudLogger.m(QUOTA_EVENT_OBSERVER_TAG) { "On.FileUploadFinished" }
                receiver.quotaUpdateOnAutoUploadComplete.trigger()
            }
        }
    }

    private class AutoUploadFailedEventFlow(
        private val original: Flow<Any>
    ) : Flow<Any> by original {
        /**
         * Uses the same wrapping as the complete flow, with the CountFlagEvent filter in front.
         */
        override suspend fun collect(collector: FlowCollector<Any>) {
            original.collect(
                AutoUploadFailedEventFilter(
                    collector
                )
            )
        }
    }

    // Passes on only CountFlagEvent values, drops everything else.
    private class AutoUploadFailedEventFilter(
        private val original: FlowCollector<Any>
    ) : FlowCollector<Any> by original {
        override suspend fun emit(value: Any) {
            when (value) {
                is CountFlagEvent -> original.emit(value)
                else -> Unit
            }
        }
    }

    // Handles each event on the given dispatcher.
    private class AutoUploadFailedDispatcherCollector(
        private val flow: CoroutineDispatcher,
        private val receiver: QuotaApplicationEventsObserver
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Makes the same cancellation check and dispatcher switch as the complete collector,
            // so a failure event waits for the previous failed trigger to return.
            currentCoroutineContext().ensureActive()
            withContext(flow) {
                value as CountFlagEvent
                CloudLogger.m(QUOTA_EVENT_OBSERVER_TAG) { "On.FileUpload.Failed" }
                receiver.quotaUpdateOnAutoUploadFailed.trigger()
            }
        }
    }

    companion object {
        /**
         * This tag is shared by every log line in this class, covering both the lifecycle events
         * and the two upload branches.
         */
        private const val QUOTA_EVENT_OBSERVER_TAG = "QUOTA_EVENT_OBSERVER"
    }
}
