/*
 * Base type of app events, which are passed to EventManager from coroutines on the EventScope
 * thread.
 */
package ru.pelraro.cloud.utils.appevents

import config.Configurable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import vk.team.cloud.logger.facade.CloudLogger

abstract class Event : Configurable {
    companion object {
        /**
         * Unlike issue(), this catches an UninitializedPropertyAccessException from
         * EventManager.instance, logs it and hands the event to holdEvent instead.
         */
        internal fun issueEvent(event: Event): Job = EventScope.scope.launch {
            try {
                EventManager.instance.issueEvent(event)
            } catch (ex : UninitializedPropertyAccessException) {
                CloudLogger.cLogE(ex) { "EventManager" }
                EventManager.holdEvent(event)
            }
        }
    }

    /**
     * Not serialized; reading it before it is set throws.
     */
    @Transient
    lateinit var issued: EventTime

    fun issue(): Job {
        return EventScope.scope.launch {
            EventManager.instance.issueEvent(this@Event)
        }
    }

    abstract val type: EventType
}
