/*
 * Reads the OAID through Huawei Mobile Services and logs the result. Unlike the Google provider,
 * it has no placeholder: a null client result or an exception both yield a null id with tracking
 * disabled. isAvailable gates the inherited advertisingId getter on the HMS availability check.
 */
package advertising2

import advertising.AdvertisingInfo
import android.content.Context
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.api.HuaweiApiAvailability
import vk.team.cloud.logger.facade.CloudLogger

class HuaweiAdvertisingInfoProvider(private val applicationContext: Context) : BaseAdvertisingInfoProvider() {

    override fun fetchInfo(): AdvertisingInfo {
        return try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            // The client may return null instead of throwing. That case is logged only as a
            // warning.
            if (advertisingIdInfo != null) {
                val info = AdvertisingInfo(
                    advertisingId = advertisingIdInfo.id,
                    isAdvertisingTrackEnabled = advertisingIdInfo.isLimitAdTrackingEnabled.not()
                )
                CloudLogger.cLogD(TAG) {
                    "Fetch advertising info = $info"
                }
                info
            } else {
                CloudLogger.cLogW(tag = TAG) {
                    "oaid is null, use default values"
                }
                AdvertisingInfo(
                    advertisingId = null,
                    isAdvertisingTrackEnabled = false
                )
            }
        } catch (exception: Exception) {
            // Exceptions are logged at error level, unlike the null-result warning, but the
            // returned values are the same.
            CloudLogger.cLogE(exception, TAG) {
                "Fetch advertising info with exception,  use default values"
            }
            AdvertisingInfo(
                advertisingId = null,
                isAdvertisingTrackEnabled = false
            )
        }
    }

    /**
     * Only the HMS SUCCESS result counts as available. This is the Huawei ConnectionResult, not
     * the Google one.
     */
    override fun isAvailable(): Boolean =
        HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(applicationContext) ==
                com.huawei.hms.api.ConnectionResult.SUCCESS

    private companion object {
        private const val TAG = "HuaweiAdvertisingInfoProvider"
    }
}
