package team.vk.cloud.vpn.detect.impl.dependencies

import okhttp3.OkHttpClient
import retrofit2.e_2

/**
 * Supplies the networking setup the VPN detection module builds its client from.
 */
public interface VpnDependencies {

    public val retrofitBuilder: e_2.a_2

    public val baseUrl: String

    public val okHttpClient: OkHttpClient
}
