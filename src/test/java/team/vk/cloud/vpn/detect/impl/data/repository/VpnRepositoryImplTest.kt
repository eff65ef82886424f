package team.vk.cloud.vpn.detect.impl.data.repository

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.api.model.VpnAction
import team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource
import team.vk.cloud.vpn.detect.impl.dependencies.VpnDependencies
import team.vk.cloud.vpn.detect.impl.domain.VpnDetector
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 37: requests while a VPN is detected are blocked, except the URLs and hosts the remote lists let through. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class VpnRepositoryImplTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() = scope.cancel()

    /** Remote config: check and detection on, threshold 0 (any device passes), no throttling, lists as given. */
    private fun remote() = object : RemoteParams() {
        override fun isVpnDetectEnabled() = true
        override fun l7() = true
        override fun A7() = true
        override fun M7() = false
        override fun L7() = 0
        override fun o7() = false
        override fun n7() = 0f
        override fun getNetworkChangesThrottle() = 1000L
        override fun O7() = """["/api/v1/vpn/"]"""
        override fun N7() = """["blocked\\.example"]"""
        override fun k7() = "[]"
    }

    private fun MockWebServer.repository(remote: RemoteParams = remote()) = VpnRepositoryImpl(
        object : Provider<RemoteParams> {
            override fun get() = remote
            override fun getOrNull() = remote
            override fun subscribe() = flowOf(remote)
        },
        scope, VpnDetector(RuntimeEnvironment.getApplication()), retrofit().create(VpnCheckRemoteDataSource::class.java),
        stub(),
        object : VpnDependencies {
            override val retrofitBuilder get() = error("unused")
            override val baseUrl: String? = null
            override val okHttpClient = OkHttpClient()
        },
        stub(),
    )

    private suspend fun waitFor(condition: () -> Boolean) = withTimeout(5000) { while (!condition()) delay(10) }

    /** Geo-IP says VPN: a blacklisted host is blocked; a whitelisted path and a host outside the blacklist pass. */
    @Test
    fun detectedVpnBlocksOnlyBlacklistedHostsOutsideWhitelist() = serverTest("""{"body":{"is_vpn":true}}""") {
        val repository = repository()
        waitFor { repository.isVpnCheckEnabled() }

        assertEquals(VpnAction.BLOCK, repository.getActionForUrl("https://files.blocked.example/x"))
        assertEquals(VpnAction.PASS, repository.getActionForUrl("https://files.blocked.example/api/v1/vpn/check"))
        assertEquals(VpnAction.PASS, repository.getActionForUrl("https://cloud.example/x"))
        assertEquals("GET /api/v1/vpn/check?attempt=0", takeRequest().line)
    }

    /** A failed geo-IP check leaves detection off, so even a blacklisted host passes. */
    @Test
    fun failedGeoIpCheckLetsEverythingPass() = serverTest(500) {
        val repository = repository()
        waitFor { requestCount == 1 && repository.isGeoIpVpn() }

        assertEquals(false, repository.isVpnCheckEnabled())
        assertEquals(VpnAction.PASS, repository.getActionForUrl("https://files.blocked.example/x"))
    }
}
