/*
 * Hands the VPN detection feature its call adapter factory, HTTP client and base URL; each getter
 * computes its value on every access rather than caching it.
 */
package ru.pelraro.cloud.feature.vpn.dependencies

import android.content.Context
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies

class VpnDependenciesImpl(
    private val vpnCheckOkClient: OkHttpClient,
    private val context: Context
) : VpnDependencies {
    override val retrofitBuilder: CallAdapter.Factory
        get() = ResultCallAdapterFactory.create()
    /**
     * Null when the session holds no auth info or no account type; otherwise it is that type's
     * name.
     */
    override val baseUrl: String?
        get() = SessionInfo.getInstance(context).getAuthInfoCopy()?.accountType?.name
    override val okHttpClient: OkHttpClient
        get() = vpnCheckOkClient
}
