/*
 * Supplies beta status, device id, account details and the non-fatal switch to the tracer
 * collector. Preferences and remote params are fetched from their providers on each call.
 */
package ru.pelraro.cloud.reporting

import android.content.Context
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.EspressoDetector

class TracerExtrasProviderImpl(
    private val context: Context,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val betaInfo: BetaInfoHelper
) : TracerCollectorExtrasProvider {

    /**
     * The device id is read from the context on first request and then reused.
     */
    private val deviceIdLazy = lazy { context.deviceId() }

    override suspend fun isBeta(): Boolean = betaInfo.isBeta()

    override suspend fun getDeviceId(): String = deviceIdLazy.value

    override suspend fun isCorporateUser(): Boolean = preferencesProvider().isCorpAccount

    /**
     * Returns an empty string when no email is stored.
     */
    override suspend fun getAccountId(): String = preferencesProvider().userEmail ?: ""

    override fun isNonFatalEnabled(): Boolean {
        // This is always off under Espresso. Otherwise it is on when remote params allow it or
        // when the build name starts with develop or release.
        return !EspressoDetector.isEspressoAvailable() && (remoteParamsProvider().isTracerNonFatalEnabled() || "release-5.122.0".startsWith("develop") || "release-5.122.0".startsWith("release"))
    }

    companion object {
        const val PRIORITY_LEVEL = 8
    }
}
