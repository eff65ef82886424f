/*
 * Builds an AdvertisingIdProvider by handing AdvertisingIdProviderImpl a Google-backed and a
 * Huawei-backed info source, both made from the same Context, along with the caller's scope,
 * dispatcher and remote-params provider.
 */
package app.advertising

import advertising2.GoogleAdvertisingInfoProvider
import advertising2.HuaweiAdvertisingInfoProvider
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.advertising.AdvertisingIdProviderImpl
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object AdvertisingIdProviderFactory {

    fun createProvider(
        context: Context,
        scope: CoroutineScope,
        remoteParamsProvider: Provider<RemoteParams>,
        dispatcher: CoroutineDispatcher,
    ): AdvertisingIdProvider {
        // The Provider object itself is passed rather than a resolved RemoteParams value, so
        // reading the params is left to the implementation.
        return AdvertisingIdProviderImpl(
            advertisingInfoProvider = GoogleAdvertisingInfoProvider(context),
            huaweiAdvertisingInfoProvider = HuaweiAdvertisingInfoProvider(context),
            scope = scope,
            dispatcher = dispatcher,
            params = remoteParamsProvider,
        )
    }
}
