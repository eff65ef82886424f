package request

import android.content.Context
import app.device.ContextLabelProvider
import app.device.DeviceInfo
import ru.pelraro.network.utils.device.DeviceInfoProvider

/**
 * Строит device-параметры для запросов авторизации/регистрации.
 *
 * @param shouldAppendDeviceId добавлять ли DeviceID
 * @param shouldAppendParamsRequestedInBackgroundThread добавлять ли параметры, получаемые в фоне (InstanceID, IDFA)
 * @param authExtendId appsflyerid
 * @param authCurrentDistributor текущий дистрибьютор
 * @param authFirstDistributor первоначальный дистрибьютор
 * @param deviceIdProvider генератор уникальных ID устройств
 * @param advertisingIdProvider провайдер рекламного идентификатора
 * @param deviceInfo хранилище данных об устройстве
 * @param firebaseIdProvider Firebase ID
 * @param isRegParams добавлять ли параметры для регистрации (иначе будут добавлены параметры для авторизации)
 */
class DeviceParamsBuilder(
    private val shouldAppendDeviceId: Boolean = true,
    private val shouldAppendParamsRequestedInBackgroundThread: Boolean = true,
    private val authExtendId: Lazy<String?>? = null,
    private val authFirstDistributor: String? = null,
    private val authCurrentDistributor: String? = null,
    private val deviceIdProvider: DeviceInfo,
    private val advertisingIdProvider: ContextLabelProvider,
    private val deviceInfo: DeviceInfoProvider,
    private val firebaseIdProvider: Lazy<String?>? = null,
    private val isRegParams: Boolean = false
) {

    /**
     * Collected into a set so identical name/value pairs appear once; pairs sharing a name but
     * differing in value are all kept, in insertion order.
     */
    fun buildParams(context: Context): List<Pair<String, String>> = buildSet {
        add("mp" to "android")
        add("mmp" to "mail")
        add("client" to "mobile")

        if (shouldAppendDeviceId) {
            add("DeviceID" to deviceIdProvider.deviceId.orEmpty())
        }
        val apiDeviceId = deviceIdProvider.getIdentifier().orEmpty()
        if (apiDeviceId.isNotEmpty()) {
            add("udid" to apiDeviceId)
        }

        // Device info pairs come after the fixed and id params, ahead of the optional ones.
        addAll(deviceInfo.toParamMap().toList())

        // Firebase and advertising ids are read only when this flag is set; reading the lazy value
        // may block, so callers disable it on threads that must not wait.
        if (shouldAppendParamsRequestedInBackgroundThread) {
            val firebaseId = firebaseIdProvider?.value
            if (!firebaseId.isNullOrEmpty()) {
                add("instanceid" to firebaseId)
            }
            val adId = advertisingIdProvider.describe(context)
            if (!adId.isNullOrEmpty()) {
                add("idfa" to adId)
            }
        }
        // Lazy value is resolved here on every build; null or empty skips the param.
        val appsflyerId = authExtendId?.value
        if (!appsflyerId.isNullOrEmpty()) {
            add("appsflyerid" to appsflyerId)
        }
        authCurrentDistributor?.let {
            if (it.isNotEmpty()) {
                add("current" to it)
            }
        }
        authFirstDistributor?.let {
            if (it.isNotEmpty()) {
                add("first" to it)
            }
        }
        // The same device JSON is sent under "device" for registration and under "DeviceInfo" for
        // authorization.
        if (isRegParams) {
            add("device" to deviceInfo.toJson())
        } else {
            add("DeviceInfo" to deviceInfo.toJson())
        }
    }.toList()

    companion object
}
