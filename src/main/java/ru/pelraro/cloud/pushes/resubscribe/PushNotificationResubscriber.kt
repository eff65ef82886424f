/*
 * Builds a push resubscription request for the signed-in user and sends it through the repository.
 * The stored access token and user email are read first, and if either is null the call returns a
 * failure without reaching the repository. Device id, phone model, Android release and app version
 * fill the rest of the request.
 */
package ru.pelraro.cloud.pushes.resubscribe

import ru.pelraro.cloud.pushes.token.data.models.Client as ClientInfo
import android.content.Context
import android.os.Build
import ru.pelraro.cloud.library.extensions.context.deviceId
import app.features.FeatureFlags
import ru.pelraro.cloud.pushes.data.PushNotificationsRepository
import ru.pelraro.cloud.pushes.resubscribe.request.Account
import ru.pelraro.cloud.pushes.resubscribe.request.PushResubscribeRequest
import ru.pelraro.cloud.pushes.resubscribe.request.Settings
import ru.pelraro.cloud.pushes.resubscribe.response.PushResubscribeResponse
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class PushNotificationResubscriber(
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val preferencesProvider: Provider<Preferences>,
    private val context: Context
) {
    suspend fun resubscribe(
        pushToken: String,
        pushTags: List<String>? = FeatureFlags.getFeatures()
    ): Result<PushResubscribeResponse> {
        val token = preferencesProvider().getAccessToken() ?: return Result.failure(IllegalStateException("Access token is null"))
        val appEmail = preferencesProvider().userEmail ?: return Result.failure(IllegalStateException("Email is null"))
        // The request carries one account, built from the same token that authorizes the call.
        val accounts = mutableListOf(Account(token, appEmail))
        val deviceId = context.deviceId()
        // Only client info is filled in, so capabilities in Settings stay null.
        val client = ClientInfo(Build.MODEL, Build.VERSION.RELEASE, preferencesProvider().versionName)
        val settings = Settings(client = client)

        val request = PushResubscribeRequest(
            accounts = accounts,
            deviceId = deviceId,
            pushToken = pushToken,
            pushTags = pushTags,
            settings = settings
        )
        // The token goes both inside the request body and as a separate argument, and the
        // repository's Result is returned unchanged.
        return pushNotificationsRepository.pushNotificationsResubscribe(token, request)
    }
}
