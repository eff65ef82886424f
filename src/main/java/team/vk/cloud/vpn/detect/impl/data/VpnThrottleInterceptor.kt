package team.vk.cloud.vpn.detect.impl.data

import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.api.model.VpnAction

/**
 * Applies the VPN detector's decision to each request: PASS sends it at once, THROTTLE sends it
 * after the configured delay, BLOCK fails it without sending.
 */
class VpnThrottleInterceptor @Inject constructor(
    private val vpnRepository: VpnRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        when (vpnRepository.getActionForUrl(request.url.toString())) {
            VpnAction.PASS -> Unit
            VpnAction.THROTTLE -> Thread.sleep(vpnRepository.getDelayMs().toLong())
            VpnAction.BLOCK -> throw IOException("Request blocked while a VPN is detected: ${request.url}")
        }
        return chain.proceed(request)
    }
}
