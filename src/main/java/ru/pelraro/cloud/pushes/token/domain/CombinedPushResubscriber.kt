/*
 * Resubscribes the device for pushes with its Firebase token and, when remote config enables
 * RuStore and RuStore push starts up, also with its RuStore token. Both requests go through
 * PushResubscriber with the same tags, and only the token and platform string differ. The Firebase
 * call always runs first, and its result is what the caller gets. The RuStore branch only logs and
 * reports its own outcome.
 */
package ru.pelraro.cloud.pushes.token.domain

import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper
import ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser
import ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer
import ru.pelraro.cloud.pushes.rustore.RuStorePushReporter
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeRequest
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeResponse
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class CombinedPushResubscriber @Inject internal constructor(
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper,
    private val ruStorePushClientWrapper: RuStorePushClientWrapper,
    private val pushResubscriber: PushResubscriber,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val ruStoreConfigParser: RuStorePushConfigParser,
    private val ruStorePushInitializer: RuStorePushInitializer
) {
    suspend fun resubscribe(
        source: String,
        pushTags: List<String>?
    ): Result<PushResubscribeResponse> {
        // Without a Firebase token the method fails at once, and the RuStore branch is never
        // reached.
        val firebaseToken = firebaseMessagingWrapper.getToken(source).getOrElse {
            return Result.failure(IllegalStateException("Could not get Firebase push token"))
        }
        val baseResult = pushResubscriber.resubscribe(
            pushToken = firebaseToken,
            platform = PushResubscribeRequest.ANDROID,
            pushTags = pushTags
        )

        val ruStoreConfig = remoteParamsProvider.get().getRuStorePushConfig()
        val ruStoreParams = ruStoreConfigParser.parse(ruStoreConfig)

        // Each early return from here on gives back the Firebase result, success or failure, so a
        // RuStore problem never changes what the caller sees.
        if (!ruStoreParams.enabled) return baseResult

        // Suspends until RuStore push is initialised with the raw config string. A false result
        // skips the RuStore subscription.
        val isInitialized = ruStorePushInitializer.initializeAndAwait(ruStoreConfig)

        if (!isInitialized) return baseResult

        // A failed lookup is logged and reported, then turns into null, so the elvis returns the
        // Firebase result.
        val ruStoreToken = ruStorePushClientWrapper.getToken(source).getOrElse {
            CloudLogger.cLogE {
                "Could not get RuStore push token"
            }
            RuStorePushReporter.reportResubscribeError(
                source = source,
                error = IllegalStateException("Could not get RuStore push token")
            )
            null
        } ?: return baseResult

        val ruStoreResult = pushResubscriber.resubscribe(
            pushToken = ruStoreToken,
            platform = PushResubscribeRequest.VKPNS,
            pushTags = pushTags
        )

        // The RuStore outcome goes only to the log and the reporter. It is not merged into the
        // returned value.
        ruStoreResult
            .onSuccess {
                CloudLogger.cLog {
                    "RuStore resubscribe success"
                }
                RuStorePushReporter.reportResubscribeSuccess(source)
            }
            .onFailure { error ->
                CloudLogger.cLogE(error) {
                    "RuStore resubscribe failed"
                }
                RuStorePushReporter.reportResubscribeError(
                    source = source,
                    error = error
                )
            }

        return baseResult
    }
}
