/*
 * Produces the Yandex authorization URL. It takes the helper's base authorization URL and appends
 * the device identity and a forced-confirmation flag as query parameters.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

import android.net.Uri
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.feature.yandex.domain.AuthUrlProvider
import ru.pelraro.network.utils.device.DeviceInfoProvider

internal class YandexAuthUrlProviderImpl(
    private val o2AuthHelper: O2AuthHelper, private val deviceProvider: DeviceInfoProvider
) : AuthUrlProvider {

    /**
     * Uri.Builder keeps any query already in the base URL and encodes the added values. For
     * example, model Pixel, os Android and version 14 give device_name=Pixel%20Android%2014.
     */
    override fun getAuthUrl(): String = Uri.parse(o2AuthHelper.authorizationUrl)
        .buildUpon()
        .appendQueryParameter(PARAM_DEVICE_ID, deviceProvider.deviceId)
        .appendQueryParameter(PARAM_DEVICE_NAME,
            "${deviceProvider.model} ${deviceProvider.os} ${deviceProvider.osVersion}")
        .appendQueryParameter(PARAM_FORCE_CONFIRM, VALUE_YES)
        .build()
        .toString()

    companion object {
        private const val PARAM_DEVICE_ID = "device_id"
        private const val PARAM_DEVICE_NAME = "device_name"
        private const val PARAM_FORCE_CONFIRM = "force_confirm"
        private const val VALUE_YES = "yes"
    }
}
