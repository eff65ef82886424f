/*
 * Supplies the VPN detection module with a Retrofit call adapter factory, an optional base URL and
 * an OkHttp client.
 */
package team.vk.cloud.vpn.detect.impl.dependencies

import okhttp3.OkHttpClient
import retrofit2.CallAdapter

public interface VpnDependencies {

    public val retrofitBuilder: CallAdapter.Factory

    public val baseUrl: String?

    public val okHttpClient: OkHttpClient
}
