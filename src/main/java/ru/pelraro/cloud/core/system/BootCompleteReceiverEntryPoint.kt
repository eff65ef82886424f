/*
 * Early entry point exposing the PushTokenUpdatePlanner from the dependency graph.
 */
package ru.pelraro.cloud.core.system

import app.hilt.entry.EarlyEntryPoint
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner

@EarlyEntryPoint
interface BootCompleteReceiverEntryPoint {
    fun pushTokenUpdatePlanner(): PushTokenUpdatePlanner
}
