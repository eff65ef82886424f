/*
 * Reads the advertising id through Google Play services and logs the result. If the call throws,
 * it falls back to a fixed placeholder id with tracking disabled. isAvailable gates the inherited
 * advertisingId getter, so that getter calls fetchInfo only when Play services report SUCCESS.
 */
package advertising2

import advertising.AdvertisingInfo
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import vk.team.cloud.logger.facade.CloudLogger

internal class GoogleAdvertisingInfoProvider(private val applicationContext: Context) : BaseAdvertisingInfoProvider() {

    override fun fetchInfo(): AdvertisingInfo {
        return try {
            // Any exception thrown here is caught below and replaced with default values.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            // Tracking is enabled exactly when limit-ad-tracking is off. A null id from the client
            // becomes the placeholder.
            val info = AdvertisingInfo(
                advertisingId = adInfo.id ?: DEFAULT_NO_ADVERTISING_ID,
                isAdvertisingTrackEnabled = adInfo.isLimitAdTrackingEnabled.not()
            )
            CloudLogger.cLogD(TAG) {
                "Fetch advertising info = $info"
            }
            info
        } catch (exception: Exception) {
            CloudLogger.cLogW(exception, TAG) {
                "Fetch advertising info with exception, use default values"
            }
            // The fallback reports tracking as disabled so that callers never treat a failed read
            // as consent.
            AdvertisingInfo(
                advertisingId = DEFAULT_NO_ADVERTISING_ID,
                isAdvertisingTrackEnabled = false
            )
        }
    }

    /**
     * Every result other than SUCCESS, including missing or outdated services, counts as
     * unavailable.
     */
    override fun isAvailable(): Boolean =
        GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS

    private companion object {
        private const val TAG = "GoogleAdvertisingInfoProvider"

        // All-zero id used whenever the real advertising id cannot be obtained
        private const val DEFAULT_NO_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000"
    }
}
