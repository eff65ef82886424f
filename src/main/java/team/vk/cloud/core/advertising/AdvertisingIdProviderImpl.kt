/*
 * Fetches the advertising ID once, starting when the object is built, and returns that same cached
 * result on each getAdId call.
 */
package team.vk.cloud.core.advertising

import advertising2.AdvertisingInfoProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AdvertisingIdProviderImpl(
    advertisingInfoProvider: AdvertisingInfoProvider,
    huaweiAdvertisingInfoProvider: AdvertisingInfoProvider,
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    private val params: Provider<RemoteParams>,
) : AdvertisingIdProvider {

    private val adIdDeferred: Deferred<String?> = scope.async(dispatcher) {
        try {
            // The timeout comes from remote params, and on expiry this yields null. The second
            // provider is asked only when the first returns null.
            withTimeoutOrNull(params.get().adIdTimeoutMs) {
                advertisingInfoProvider.advertisingId
                    ?: huaweiAdvertisingInfoProvider.advertisingId
                    ?: EMPTY_STRING
            }
        } catch (ignore: Exception) {
            // Exceptions from either provider also map to null.
            null
        }
    }

    override suspend fun getAdId(): String {
        // A null left by a timeout or a failure becomes an empty string.
        return adIdDeferred.await() ?: EMPTY_STRING
    }

    private companion object {
        private const val EMPTY_STRING = ""
    }
}
