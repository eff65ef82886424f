package team.vk.cloud.vpn.detect.impl.dependencies

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Supplies the networking setup the VPN detection module builds its client from.
 */
public interface VpnDependencies {

    public val retrofitBuilder: Retrofit.Builder

    public val baseUrl: String

    public val okHttpClient: OkHttpClient
}
