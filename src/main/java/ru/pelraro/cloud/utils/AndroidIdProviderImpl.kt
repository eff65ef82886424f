/*
 * Fetches the advertising ID in the background and caches it so it can be read synchronously.
 * loadAndroidId launches the work on the IO dispatcher in the app scope. Until that work
 * completes, or after any failure, getAndroidId returns the placeholder. Success and failure are
 * each reported as a packet.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

class AndroidIdProviderImpl(private val appCoroutineScope: CoroutineScope, private val appContext: Context) : AndroidIdProvider {

    private var androidId: String = "unknown_id"

    override fun getAndroidId(): String {
        return androidId
    }

    override fun loadAndroidId() {
        appCoroutineScope.launch(Dispatchers.IO) {
            runCatching {
                // A null ID throws here through !!, so that case takes the failure path and resets
                // the placeholder.
                androidId = AdvertisingIdClient.getAdvertisingIdInfo(appContext).id!!
            }.onSuccess {
                ReportDsl.withTextDefaults("AndroidIdProvider user ID received successfully").reportPacket()
            }.onFailure { error ->
                androidId = "unknown_id"
                ReportDsl.withThrowableDefaults(error).reportPacket()
            }
        }
    }

    companion object
}
