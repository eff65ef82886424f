package team.vk.cloud.vpn.detect.impl.dependencies

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory

/**
 * The VPN check's network dependencies: the given client and the app's Result call adapter (the
 * check service answers Result). No base URL is held.
 */
class VpnDependenciesImpl(
    override val okHttpClient: OkHttpClient,
) : VpnDependencies {

    override val retrofitBuilder: CallAdapter.Factory = ResultCallAdapterFactory.create()

    override val baseUrl: String? = null
}
