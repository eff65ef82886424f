/*
 * Sets up the Hitman library once per instance. It reads a JSON config and an enabled flag from
 * the remote parameters and copies them, with the user agent, into the library's global config.
 * The AtomicBoolean lets only the first initHitman call do the work, and every later call returns
 * without effect.
 */
package ru.pelraro.cloud.hitman

import android.content.Context
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.hitman.HitmanManager
import ru.pelraro.hitman.HitmanConfig as HitmanSettings
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class HitmanInitializer(
    private val context: Context,
    private val hitmanAnalytics: HitmanAnalytics,
    private val userAgentProvider: UserAgentProvider,
    private val remoteParamsProvider: Provider<RemoteParams>
) {
    private val initialized = AtomicBoolean(false)

    fun initHitman() {
        if (initialized.compareAndSet(false, true)) {
            val cfg = HitmanConfig.fromJson(remoteParamsProvider().hitmanConfigJson())
            HitmanManager.init(context)
            HitmanManager.setHitmanAnalytics(hitmanAnalytics)
            // Copying the current library config keeps the fields not named here at their existing
            // values. The remote params are fetched a second time for the enabled flag.
            HitmanManager.config = HitmanManager.config.copy(
                enabled = remoteParamsProvider().isHitmanEnabled(),
                defaultUserAgent = userAgentProvider.userAgent,
                useHostKey = cfg.useHostKey,
                useSync = cfg.useSync,
                expireTime = cfg.expireTimeInDays,
                banConfig = if (cfg.isBannedForTest) HitmanSettings.BanConfig() else null,
                webViewVisibility = if (cfg.isWebViewVisible) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            )
        }
    }
}
