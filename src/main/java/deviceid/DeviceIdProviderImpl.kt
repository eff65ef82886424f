package deviceid

import accounts2.AccountProvider
import android.content.Context
import app.device.DeviceInfo
import ru.pelraro.cloud.utils.DeviceIds
import ru.pelraro.util.log.Logger

/**
 * The device ids sent with auth requests: "DeviceID" is the app's device id from
 * [DeviceIdProvider], "udid" is the app's stored udid from [DeviceIds].
 */
class DeviceIdProviderImpl(
    private val context: Context,
    logger: Logger,
    googleAccountProvider: AccountProvider,
) : DeviceInfo {

    override fun getIdentifier(): String? = DeviceIds.getOrCreateUdid(context)

    override val deviceId: String?
        get() = DeviceIdProvider.getDeviceId(context)
}
