/*
 * Answers Synolio config lookups from remote params. Boolean and string keys go through
 * SynolioUserStatusProvider, which is given the remote lookup as its fallback.
 */
package team.vk.cloud.synolio.api

import app.config4.RemoteParamsAccessor
import kotlin.text.toLongOrNull
import ru.pelraro.synolio.services.config.ConfigService
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.synolio.user.SynolioUserStatusProvider

class SynolioConfigService(
    private val remoteParamsAccessor: Provider<RemoteParamsAccessor>,
    private val userStatusProvider: SynolioUserStatusProvider,
) : ConfigService {
    @Throws(InterruptedException::class)
    override fun getBoolOrDefault(
        key: String,
        defaultVal: Boolean,
    ): Boolean = userStatusProvider.getBooleanByTypeOrElse(key) {
        remoteParamsAccessor().getValue(key, defaultVal)
    }

    /**
     * The remote value is read with the Int default and narrowed with toInt().
     */
    override fun getIntOrDefault(
        key: String,
        defaultVal: Int,
    ): Int = remoteParamsAccessor().getValue(key, defaultVal).toInt()

    /**
     * Long values travel as strings. A default that does not parse, such as "abc", is returned
     * unchanged with no remote lookup. "5" becomes 5L, is looked up, and the result is turned back
     * into text.
     */
    override fun getLongOrDefault(
        key: String,
        defaultVal: String,
    ): String = defaultVal.toLongOrNull()?.let {
        remoteParamsAccessor().getValue(key, it).toLong().toString()
    } ?: defaultVal

    override fun getStringOrDefault(
        key: String,
        defaultVal: String,
    ): String = userStatusProvider.getStringByTypeOrElse(key) {
        remoteParamsAccessor().getValue(key, defaultVal)
    }
}
