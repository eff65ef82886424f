/*
 * Adds the device advertising ID and a tracking-allowed flag to a fingerprint map, but only when
 * Play Services reports success. The lookup runs as a future on the given dispatcher. The caller
 * blocks for at most a quarter of requestAdsTimeout, and never less than 200 ms. If the lookup
 * fails or the wait times out, both keys are left out of the map.
 */
package ru.pelraro.omicron.fingerprint

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.config6.ConfigurationData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import ru.pelraro.util.log.Logger
import java.util.concurrent.TimeUnit

internal class AdvertisingFingerprint(
    context: Context,
    private val requestAdsTimeout: Long,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger
) : OmicronFingerprint {
    private val context = context.applicationContext

    override fun collect(userId: String, userConfig: ConfigurationData?, map: MutableMap<String, Any?>) {
        if (isPlayServicesAvailable()) {
            // Wait for a quarter of the requested ads timeout,
            // but don't wait for this operation less than 200 ms.
            val waitDelay = maxOf((requestAdsTimeout * 0.25F).toLong(), 200L)
            // With a timeout of 2000 the wait is 500 ms, and with 400 it is 200 ms. A null result,
            // from either a failed load or a failed wait, skips writing both keys.
            getAdvertisingIdInfo(waitDelay)?.let { advertisingInfo ->
                map["advertising_id"] = advertisingInfo.id
                // The flag is stored inverted, so true means the user has not limited ad tracking.
                map["advertising_tracking_enabled"] = !advertisingInfo.isLimitAdTrackingEnabled
            }
        }
    }

    private fun isPlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Any Throwable from the client is logged and becomes null, so the future completes with a
     * value.
     */
    private fun loadAdvertisingInfo(): AdvertisingIdClient.Info? {
        return try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Throwable) {
            logger.e(TAG, "Failed to get advertising info", e)
            null
        }
    }

    private fun getAdvertisingIdInfo(timeout: Long): AdvertisingIdClient.Info? {
        logger.d(TAG, "Get advertising info with $timeout timeout")
        return try {
            // Each call creates a fresh scope. A timeout only ends the wait, and the coroutine is
            // left to run on its own.
            val future = CoroutineScope(dispatcher).future { loadAdvertisingInfo() }
            // A timeout, an interruption or an execution error is caught below and yields null.
            future.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            logger.e(TAG, "Failed to wait for advertising info", e)
            null
        }
    }

    private companion object {
        const val TAG = "AdvertisingFingerprint"
    }
}
