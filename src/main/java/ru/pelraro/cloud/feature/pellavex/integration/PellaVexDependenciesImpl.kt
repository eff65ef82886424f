/*
 * Feeds the PellaVex feature with values from the app: the flag and config from remote parameters,
 * user details from MenuHelper, the deeplink target activity, and last-shown times stored in
 * preferences per id. Both providers are invoked on every access, so remote values and preferences
 * are read fresh and never cached here.
 */
package ru.pelraro.cloud.feature.pellavex.integration

import java.util.Date
import kotlin.reflect.KClass
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies
import javax.inject.Inject

open class PellaVexDependenciesImpl @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
) : PellaVexDependencies {

    companion object;

    override val pellaVexConfig: String
        get() = remoteParamsProvider().getPellaVexEvsanixConfig()

    override val isPellaVexEnabled: Boolean
        get() = remoteParamsProvider().isPellaVexEvsanixEnabled()

    /**
     * Builds a new map on each call from MenuHelper's current values.
     */
    override fun getExtraParams(): Map<String, String> =
        mapOf(
            "user_name" to MenuHelper.getSessionKey(),
            "user_email" to MenuHelper.getLowercaseUserEmail(),
            "user_icon_url" to MenuHelper.getAvatarUrl2()
        )
    /**
     * Unlike the other properties, this value is set once at construction.
     */
    override val deeplinkActivityClass: KClass<*> = MainActivity::class

    /**
     * Saving and reading with the same pellaVexId round-trip the time through Preferences.
     */
    override fun saveLastShowedTime(pellaVexId: String, showTime: Date) {
        preferencesProvider().saveLastShowedTimePellaVex(pellaVexId, showTime)
    }

    override fun getLastShowedTimeById(pellaVexId: String): Date {
        return preferencesProvider()
            .getLastShowedPellaVexTimeById(pellaVexId)
    }
}
