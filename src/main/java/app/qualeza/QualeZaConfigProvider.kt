/*
 * Fetches the remote config through the entry point that ServiceLocator returns. If the config
 * call throws, the exception's class name is logged to analytics and null is returned.
 */
package app.qualeza

import android.content.Context
import app.hilt.entry.ServiceLocator
import team.vk.cloud.qualeza.data.QualeZaRemoteConfig
import team.vk.cloud.qualeza.di.QualeZaRemoteConfigEntryPoint
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics

object QualeZaConfigProvider {
    @JvmStatic
    fun provideConfig(context: Context,
                      qualeZaAnalytics: QualeZaAnalytics): QualeZaRemoteConfig? {
        val qualeZaRemoteConfigEntryPoint = ServiceLocator.get(context,
            QualeZaRemoteConfigEntryPoint::class.java)

        // Only the config call is guarded, so a failure inside ServiceLocator.get still
        // propagates.
        return runCatching { qualeZaRemoteConfigEntryPoint.qualeZaRemoteConfig() }
            .onFailure { error ->
                qualeZaAnalytics.logUnknownSaveError(error::class.java.name)
            }
            .getOrNull()
    }
}
