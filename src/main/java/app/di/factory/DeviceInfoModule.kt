/*
 * Turns DeviceInfo and ExternalPlatformData into the device parameter builders that requests use.
 * DeviceInfo fields are copied into a DeviceInfoProvider or a RegDeviceInfoProvider, and each
 * provider goes into its own DeviceParamsBuilder along with a device id provider. The
 * DeviceIdProviderImpl relies on an AccountProvider backed by the AccountManager. Only the user
 * agent is fetched lazily; every other value is fixed when the provider is built.
 */
package app.di.factory

import android.accounts.AccountManager
import android.content.Context
import accounts2.AccountProvider
import accounts2.GoogleAccountProvider
import app.device.ContextLabelProvider
import app.device.DeviceInfo as DeviceIdProvider
import deviceid.DeviceIdProviderImpl
import device.info.DeviceInfo
import request.DeviceParamsBuilder
import network.interceptor.AppVersionProvider
import platform.ExternalPlatformData
import ru.pelraro.android_utils.webview.SystemUserAgentProvider
import ru.pelraro.network.utils.device.DeviceInfoProvider
import ru.pelraro.network.utils.device.RegDeviceInfoProvider
import ru.pelraro.util.log.InternalLogger
import ru.pelraro.util.log.Logger

/**
 * Both device parameter builders share the extend id, distributors and platform id provider from
 * the external platform data; only the info provider and the registration flag differ.
 */
class DeviceInfoModule {
    /**
     * Builds the general DeviceParamsBuilder; isRegParams is not passed here, so the constructor's
     * default applies.
     */
    fun provideDeviceInfo(
        deviceIdProvider: DeviceIdProvider,
        deviceInfoProvider: DeviceInfoProvider,
        advertisingIdProvider: ContextLabelProvider,
        externalPlatformData: ExternalPlatformData,
    ): DeviceParamsBuilder = DeviceParamsBuilder(
        authExtendId = externalPlatformData.authExtendId,
        authFirstDistributor = externalPlatformData.authFirstDistributor,
        authCurrentDistributor = externalPlatformData.authCurrentDistributor,
        deviceIdProvider = deviceIdProvider,
        advertisingIdProvider = advertisingIdProvider,
        deviceInfo = deviceInfoProvider,
        firebaseIdProvider = externalPlatformData.firebaseIdProvider
    )

    /**
     * Same as the builder above, except that it uses the registration info provider and marks
     * the params as registration params.
     */
    fun provideRegDeviceInfo(
        deviceIdProvider: DeviceIdProvider,
        deviceInfoProvider: RegDeviceInfoProvider,
        advertisingIdProvider: ContextLabelProvider,
        externalPlatformData: ExternalPlatformData,
    ): DeviceParamsBuilder = DeviceParamsBuilder(
        authExtendId = externalPlatformData.authExtendId,
        authFirstDistributor = externalPlatformData.authFirstDistributor,
        authCurrentDistributor = externalPlatformData.authCurrentDistributor,
        deviceIdProvider = deviceIdProvider,
        advertisingIdProvider = advertisingIdProvider,
        deviceInfo = deviceInfoProvider,
        firebaseIdProvider = externalPlatformData.firebaseIdProvider,
        isRegParams = true
    )

    /**
     * The implementation takes context first and logger second, unlike this method's parameters;
     * its AccountProvider can come from provideGoogleAccountProvider.
     */
    fun provideDeviceIdProvider(logger: Logger, context: Context, googleAccountProvider: AccountProvider): DeviceIdProvider {
        return DeviceIdProviderImpl(context, logger, googleAccountProvider)
    }

    fun provideDeviceInfoProvider(
        context: Context,
        deviceInfo: DeviceInfo
    ): DeviceInfoProvider {
        // The user agent is the only value passed as a lambda, so SystemUserAgentProvider.get runs
        // each time the provider calls it rather than once here, and the result may be null.
        return DeviceInfoProvider(
            appVersion = deviceInfo.appVersion,
            versionCode = deviceInfo.versionCode,
            playServicesVersion = deviceInfo.playServicesVersion,
            deviceId = deviceInfo.deviceId,
            language = deviceInfo.language,
            country = deviceInfo.country,
            timeZone = deviceInfo.timeZone,
            type = deviceInfo.type,
            userAgentProvider = { getUserAgent(context) },
            simOperator = deviceInfo.simOperator
        )
    }

    private fun getUserAgent(context: Context): String? {
        return SystemUserAgentProvider.get(context = context)
    }

    fun provideGoogleAccountProvider(logger: Logger, accountManager: AccountManager): AccountProvider {
        return GoogleAccountProvider(logger, accountManager)
    }

    fun provideRegDeviceInfoProvider(
        context: Context,
        deviceInfo: DeviceInfo
    ): RegDeviceInfoProvider {
        // Matches provideDeviceInfoProvider field for field, plus isPlayServicesAvailable, which
        // only the registration provider receives.
        return RegDeviceInfoProvider(
            appVersion = deviceInfo.appVersion,
            versionCode = deviceInfo.versionCode,
            playServicesVersion = deviceInfo.playServicesVersion,
            deviceId = deviceInfo.deviceId,
            language = deviceInfo.language,
            country = deviceInfo.country,
            timeZone = deviceInfo.timeZone,
            type = deviceInfo.type,
            userAgentProvider = { getRegUserAgent(context) },
            simOperator = deviceInfo.simOperator,
            isPlayServicesAvailable = deviceInfo.isPlayServicesAvailable
        )
    }

    private fun getRegUserAgent(context: Context): String? {
        return SystemUserAgentProvider.get(context = context)
    }

    /**
     * The returned String is AppVersionProvider.getAppVersion's result, given the plain Logger
     * wrapped inside the InternalLogger.
     */
    fun provideUserAgent(context: Context, logger: InternalLogger): String {
        return AppVersionProvider.getAppVersion(context, logger.logger)
    }
}
