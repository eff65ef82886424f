/*
 * Builds an AuthUrlProvider from an O2AuthHelper and a DeviceInfoProvider passed in at creation.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain

import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.network.utils.device.DeviceInfoProvider

internal interface AuthUrlProviderFactory {
    fun create(
        o2AuthHelper: O2AuthHelper,
        deviceProvider: DeviceInfoProvider
    ): AuthUrlProvider
}
