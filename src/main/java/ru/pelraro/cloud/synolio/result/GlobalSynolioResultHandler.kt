/*
 * Turns a raw result string into an event, publishes it on the shared bus and, for keyed events,
 * runs the handler whose action equals the event's key. The first factory whose canHandle accepts
 * the string is used. Emission happens before dispatch, so subscribers see parsed events that no
 * handler claims. A null result, or a result no factory accepts, produces nothing.
 */
package ru.pelraro.cloud.synolio.result

import synolio.SynolioEvent
import android.app.Activity
import events.KeyedParametrizedSynolioResultEvent
import ru.pelraro.cloud.synolio.result.factory.contract.SynolioResultEventFactory
import ru.pelraro.cloud.synolio.result.handlers.contract.SynolioResultHandler
import team.vk.cloud.synolio.event.SynolioResultEventBus

class GlobalSynolioResultHandler(
    private val handlers: Set<SynolioResultHandler>,
    private val resultEventFactories: Set<SynolioResultEventFactory>,
    private val synolioResultEventBus: SynolioResultEventBus
) {

    private fun createResultEvent(result: String?): SynolioEvent? {
        if (result == null) return null
        val resultEventFactory =
            resultEventFactories.firstOrNull { it.canHandle(result) }
        return resultEventFactory?.createResultEvent(result)
    }

    fun handleResult(activity: Activity, result: String?) {
        val event = createResultEvent(result)
        event?.also { synolioResultEventBus.emitResult(it) }

        when (event) {
            is KeyedParametrizedSynolioResultEvent -> {
                // If two handlers share an action, set iteration order decides which one runs. An
                // unmatched key is ignored.
                val handler = handlers.firstOrNull { it.action == event.resultKey }
                handler?.handle(activity, event.params)
            }

            else -> Unit
        }
    }
}
