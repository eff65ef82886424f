/*
 * Sends each radar event through the dispatcher and then through a handler picked from remote
 * configuration. Each send method returns a Completable that first runs the dispatcher's
 * Completable and, only after that completes, runs the matching suspend handler through
 * rxCompletable. Nothing happens until the result is subscribed. The direct parented send uses the
 * dispatcher alone.
 */
package ru.pelraro.cloud.analytics.radar.interactor

import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable
import ru.pelraro.cloud.analytics.radar.ArgsEvent
import ru.pelraro.cloud.analytics.radar.MapArgsEvent
import ru.pelraro.cloud.analytics.radar.ParamsEvent
import ru.pelraro.cloud.analytics.radar.RadarDispatcher
import ru.pelraro.cloud.analytics.radar.RadarEventParams
import ru.pelraro.cloud.analytics.radar.RadarMessage
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class RadarInteractor {

    /**
     * Both are created on first use; the handler choice reads the remote flag only once, so a
     * later change to the flag does not affect this instance.
     */
    private val dispatcher: RadarDispatcher by lazy { createDispatcher() }
    private val interactor: RadarEventHandler by lazy { createInteractor() }

    /**
     * concatArray subscribes in order, so an error from the dispatcher ends the chain and the
     * handler is never run.
     */
    fun sendValuesEvent(event: ParamsEvent): Completable =
        Completable.concatArray(
            dispatcher.dispatchValuesEvent(event),
            rxCompletable { interactor.handleValues(event) }
        )

    fun sendParentedEvent(event: RadarMessage): Completable =
        Completable.concatArray(
            dispatcher.dispatchParentedEvent(event),
            rxCompletable { interactor.handleParented(event) }
        )

    fun sendMetricEvent(event: ArgsEvent): Completable =
        Completable.concatArray(
            dispatcher.dispatchMetricEvent(event),
            rxCompletable { interactor.handleMetric(event) }
        )

    fun sendTypedEvent(event: MapArgsEvent): Completable =
        Completable.concatArray(
            dispatcher.dispatchTypedEvent(event),
            rxCompletable { interactor.handleTyped(event) }
        )

    fun sendSimpleEvent(event: RadarEventParams): Completable =
        Completable.concatArray(
            dispatcher.dispatchSimpleEvent(event),
            rxCompletable { interactor.handleSimple(event) }
        )

    /**
     * Only the dispatcher runs here, so the handler never sees this event.
     */
    fun sendParentedEventDirect(event: RadarMessage): Completable =
        Completable.concatArray(
            dispatcher.dispatchParentedEventDirect(event)
        )

    // No-op handler used when the Perl radar is switched off.
    internal class DefaultInteractor : RadarEventHandler

    companion object {
        private fun createDispatcher(): RadarDispatcher = RadarDispatcher()
        private fun createInteractor(): RadarEventHandler = when {
            RemoteParams.getInstance().isRadarPerlEnabled() -> RadarPerlInteractor()
            else -> DefaultInteractor()
        }
    }
}
