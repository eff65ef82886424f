/*
 * Implements NetworkCheck. run reports whether the connection looks masked: it reads remote params
 * on every call and, unless detection is off or forced, asks the remote data source for a geo IP
 * verdict with blocking retries. isWifi reads the active network's transports through a
 * ConnectivityManager that is looked up on first use.
 */
package team.vk.cloud.vpn.detect.impl.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.vk.network.unstable.NetworkCheck
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.network.exceptions.NoAuthException
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.vpn.detect.impl.data.datasource.VpnCheckRemoteDataSource
import vk.team.cloud.logger.facade.CloudLogger

class KbhExtendedNetworkCheck(
    private val dataSource: VpnCheckRemoteDataSource,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val context: Context,
) : NetworkCheck {

    /**
     * Created without synchronization; the service is looked up from the context on the first
     * isWifi call.
     */
    private val connectivityManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun getConnectivityManager(): ConnectivityManager = connectivityManagerLazy.value

    override fun isWifi(): Boolean {
        return try {
            val caps = getConnectivityManager()
                .getNetworkCapabilities(getConnectivityManager().activeNetwork)
            // With no active network or no capabilities, caps is null and the comparison yields
            // false.
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        } catch (e: Exception) {
            CloudLogger.logWarning {
                e.message ?: "KbhExtendedNetworkCheck: error with get isWifi state"
            }
            false
        }
    }

    override fun run(): Boolean {
        val params = remoteParamsProvider.get()

        // Checked before the forced flag, so a disabled detector returns false even when forcing
        // is set.
        if (!params.isVpnDetectEnabled()) return false

        // Remote config forces a positive result without the geo IP request
        if (params.isVpnForced()) return true

        return checkGeoIp()
    }

    // Up to 3 attempts; only NoAuthException is retried after a short pause
    private fun checkGeoIp(): Boolean {
        repeat(3) {
            val result = runCatching {
                runBlocking {
                    // A missing body or a null isVpn counts as false; getOrThrow turns a failed
                    // result into an exception, which runCatching captures for the retry decision
                    // below.
                    val response = dataSource.fetchVpnDetect(0).getOrThrow()
                    response.body?.isVpn == true
                }
            }
            if (result.isSuccess) {
                val isMasked = result.getOrThrow()
                CloudLogger.logDebug("KbhExtendedNetworkCheck") { "Geo Ip check $isMasked" }
                return isMasked
            }
            when (result.exceptionOrNull()) {
                is NoAuthException -> Thread.sleep(200L)
                else -> return false
            }
        }
        // Reached only after three NoAuthException failures in a row.
        return false
    }
}
