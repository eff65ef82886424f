/*
 * Builds the Yandex authorization URL provider. Each call to create returns a new
 * YandexAuthUrlProviderImpl holding the given OAuth helper and device info.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.feature.yandex.domain.AuthUrlProvider
import ru.pelraro.authorizationsdk.feature.yandex.domain.AuthUrlProviderFactory
import ru.pelraro.network.utils.device.DeviceInfoProvider

internal class YandexAuthFactoryImpl : AuthUrlProviderFactory {

    override fun create(
        o2AuthHelper: O2AuthHelper,
        deviceProvider: DeviceInfoProvider
    ): AuthUrlProvider = YandexAuthUrlProviderImpl(o2AuthHelper, deviceProvider)
}
