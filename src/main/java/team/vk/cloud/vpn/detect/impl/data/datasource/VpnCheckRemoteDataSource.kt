package team.vk.cloud.vpn.detect.impl.data.datasource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The security-info host's geo-IP check: whether the request reached it through a VPN. Results
 * come through the host's Result call adapter, so a failed request is a failed Result.
 */
interface VpnCheckRemoteDataSource {

    @GET("api/v1/vpn/check")
    suspend fun checkVpn(@Query("attempt") attempt: Int): Result<VpnCheckResponse>

    /** The same check, as the extended network check asks it. */
    @GET("api/v1/vpn/check")
    suspend fun fetchVpnDetect(@Query("attempt") attempt: Int): Result<VpnCheckResponse>
}

@Serializable
class VpnCheckResponse(
    val body: VpnCheckBody? = null,
)

@Serializable
class VpnCheckBody(
    @SerialName("is_vpn")
    val isVpn: Boolean = false,
)
