/*
 * Exposes the dependencies that UnAuthBootReceiver fetches by hand through EarlyEntryPoints.
 * Preferences and remote params are handed out as providers, which the receiver invokes when it
 * needs a value.
 */
package ru.pelraro.cloud.service.pushes.unauth.receiver

import android.app.AlarmManager
import app.hilt.entry.EarlyEntryPoint
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Составляет [UnAuthBootReceiver] в обход DI
 */
@EarlyEntryPoint
interface BootReceiverEntryPoint {
    fun alarmManager(): AlarmManager

    fun preferencesProvider(): Provider<Preferences>

    fun unAuthPusherHelper(): UnAuthPusherHelper

    fun remoteParamsProvider(): Provider<RemoteParams>
}
