/*
 * Turns each app event payload from the shared event flow into a send-event task on this queue,
 * but only while the remote radar flag is on. Collection starts as soon as the queue is built, and
 * once six tasks are waiting the oldest is dropped.
 */
package ru.pelraro.cloud.service.network.queues

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AppEventPayload
import ru.pelraro.cloud.service.network.TaskQueue
import ru.pelraro.cloud.service.network.tasks.SendEventTask
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RadarQueue @JvmOverloads constructor(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : TaskQueue(
    context,
    "radarQueue",
    1,
    LinkedBlockingQueue(6)
) {

    init {
        subscribeEvents()
    }

    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(scope) {
            AppEventsController.events.collect { event ->
                when (event) {
                    is AppEventPayload -> {
                        // Throws if the scope has been cancelled, which ends collection before
                        // another task is queued.
                        coroutineContext.ensureActive()
                        withContext(Dispatchers.Default) {
                            dispatchEvent(event)
                        }
                    }
                }
            }
        }
    }

    // When the queue is full, the oldest pending task is dropped
    override fun createRejectionHandler(): RejectedExecutionHandler {
        return ThreadPoolExecutor.DiscardOldestPolicy()
    }

    private fun dispatchEvent(event: AppEventPayload) {
        // The flag is read for each event, so a remote change affects later events without
        // resubscribing.
        if (RemoteParams.getInstance().isRadarEnabled()) {
            val sendEventTask = SendEventTask(context, event, userAgentProvider)
            add(sendEventTask.hashCode().toString(), sendEventTask)
        }
    }
}
