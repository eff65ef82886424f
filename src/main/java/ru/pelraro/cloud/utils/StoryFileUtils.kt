/*
 * Turns three remote file operations into suspending calls that finish when an app event arrives.
 * Each operation loads the file object on the IO dispatcher and starts two event collectors on a
 * new supervisor scope. It then makes a CloudServiceHelper call and suspends. Events from
 * AppEventsController.events pass through FavouriteFlow, which keeps only CountBundleEvent. A
 * matching event cancels the scope and resumes the caller, and cancelling the caller also cancels
 * the scope.
 */
package ru.pelraro.cloud.utils

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CountBundleEvent
import app.storage.remote.RemoteFileOperations

class StoryFileUtils : RemoteFileOperations {

    /**
     * Qualifying the package-level getFile keeps this private member from calling itself, and the
     * lookup runs on Dispatchers.IO.
     */
    private suspend fun getFile(path: String): CloudFileSystemObject =
        withContext(Dispatchers.IO) { ru.pelraro.cloud.utils.getFile(path) }

    override fun isEnabled() = true

    /**
     * The collectors are launched before chmodUnset is called with the file's path and flags, so
     * the caller stays suspended until a CountBundleEvent is collected.
     */
    override suspend fun upload(path: String) {
        // The scope belongs to this call only and is cancelled by a collector on the first event
        // or by caller cancellation.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val file = getFile(path)
        return suspendCancellableCoroutine { continuation ->
            AppEventsController.launchAllDefault(
                    scope,
                    subscribeRemoveFromFavouriteEvent(scope, continuation),
                    subscribeRemoveFromFavouriteCounter(scope, continuation)
            )
            CloudServiceHelper.chmodUnset(file.path, file.flags)
            // Cancelling the suspended caller cancels the scope, which stops both collectors.
            continuation.invokeOnCancellation { AppEventsController.cancelScope(scope) }
        }
    }

    /**
     * Follows the same sequence as upload, but calls chmodSet instead of chmodUnset.
     */
    override suspend fun download(path: String) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val file = getFile(path)
        return suspendCancellableCoroutine { continuation ->
            AppEventsController.launchAllDefault(
                    scope,
                    subscribeToFavouriteEvent(scope, continuation),
                    subscribeToFavouriteCounter(scope, continuation)
            )
            CloudServiceHelper.chmodSet(file.path, file.flags)
            continuation.invokeOnCancellation { AppEventsController.cancelScope(scope) }
        }
    }

    override suspend fun remove(path: String) {
        val file = getFile(path)
        return suspendCancellableCoroutine { continuation ->
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            // Both collectors see every CountBundleEvent, so the flag lets only the first call
            // cancel the scope and resume, and later calls do nothing.
            val resumed = AtomicBoolean(false)
            val eventResumer = {
                if (resumed.compareAndSet(false, true)) {
                    AppEventsController.cancelScope(scope)
                    continuation.resume(Unit)
                }
            }
            AppEventsController.launchAllDefault(
                    scope,
                    subscribeOptDeleteEvent(eventResumer),
                    subscribeOptDeleteCounter(eventResumer)
            )
            // The scope is created inside the suspend block here, so eventResumer can close over
            // the continuation together with the scope.
            CloudServiceHelper.deleteFileWithOption(file.path, false, true)
            continuation.invokeOnCancellation { AppEventsController.cancelScope(scope) }
        }
    }

}

// Waits for a count bundle event, then stops the scope and resumes the caller
private fun subscribeToFavouriteEvent(
    scope: CoroutineScope,
    continuation: CancellableContinuation<Unit>
): suspend CoroutineScope.() -> Unit = {
    FavouriteFlow(AppEventsController.events)
        .collect(FavouriteSubscriber(Dispatchers.Main, scope, continuation))
}

/**
 * Returns a lambda for launchAllDefault that collects filtered events into a FavouriteSubscriber,
 * which switches to Dispatchers.Main before resuming.
 */
private fun subscribeToFavouriteCounter(
    scope: CoroutineScope,
    continuation: CancellableContinuation<Unit>
): suspend CoroutineScope.() -> Unit = {
    FavouriteFlow(AppEventsController.events)
        .collect(FavouriteSubscriber(Dispatchers.Main, scope, continuation))
}

/**
 * Builds the same collector as the other favourite subscriptions; upload uses it.
 */
private fun subscribeRemoveFromFavouriteEvent(
    scope: CoroutineScope,
    continuation: CancellableContinuation<Unit>
): suspend CoroutineScope.() -> Unit = {
    FavouriteFlow(AppEventsController.events)
        .collect(FavouriteSubscriber(Dispatchers.Main, scope, continuation))
}

/**
 * Second collector for upload, with a body identical to the one above.
 */
private fun subscribeRemoveFromFavouriteCounter(
    scope: CoroutineScope,
    continuation: CancellableContinuation<Unit>
): suspend CoroutineScope.() -> Unit = {
    FavouriteFlow(AppEventsController.events)
        .collect(FavouriteSubscriber(Dispatchers.Main, scope, continuation))
}

/**
 * Calls eventResumer on every CountBundleEvent, and the resumer's flag turns every call after the
 * first into a no-op.
 */
private fun subscribeOptDeleteEvent(eventResumer: () -> Unit): suspend CoroutineScope.() -> Unit = {
    FavouriteFlow(AppEventsController.events).collect { eventResumer() }
}

private fun subscribeOptDeleteCounter(eventResumer: () -> Unit): suspend CoroutineScope.() -> Unit = {
    FavouriteFlow(AppEventsController.events).collect { eventResumer() }
}

/**
 * Each collect starts a fresh collection of the upstream flow, wrapped in the type filter.
 */
private class FavouriteFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(CountBundleEventFilter(collector))
    }
}

/**
 * Forwards only CountBundleEvent values, so any other value is silently dropped.
 */
private class CountBundleEventFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is CountBundleEvent -> collector.emit(value)
            else -> return
        }
    }
}

private class FavouriteSubscriber(
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Unit>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting coroutine was already cancelled, so an
        // event that arrives after the scope is cancelled does not resume again.
        currentCoroutineContext().ensureActive()
        // The scope is cancelled before the resume, so the collectors are told to stop before the
        // caller continues on the given dispatcher.
        withContext(dispatcher) {
            // The cast cannot fail, because CountBundleEventFilter lets through only CountBundleEvent.
            value as CountBundleEvent
            AppEventsController.cancelScope(scope)
            continuation.resume(Unit)
        }
    }
}
