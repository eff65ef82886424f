/*
 * Builds a resubscribe request for one push token from the stored session and device details, then
 * sends it through the repository. The access token and email are read from preferences. If either
 * is missing, a failure Result is returned and nothing is sent.
 */
package ru.pelraro.cloud.pushes.token.domain

import android.content.Context
import android.os.Build
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.pushes.token.data.PushNotificationsRepository
import ru.pelraro.cloud.pushes.token.data.models.Account
import ru.pelraro.cloud.pushes.token.data.models.Client
import ru.pelraro.cloud.pushes.token.data.models.Settings
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeRequest
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeResponse
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class PushResubscriber @Inject constructor(
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val context: Context
) {
    suspend fun resubscribe(
        pushToken: String,
        platform: String,
        pushTags: List<String>?,
    ): Result<PushResubscribeResponse> {
        // The same access token is placed in the account entry and is also passed separately to
        // the repository call.
        val accessToken = preferencesProvider().accessToken
            ?: return Result.failure(IllegalStateException("Access token is null"))

        val accounts = mutableListOf<Account>().apply {
            add(
                Account(
                    access_token = accessToken,
                    email = preferencesProvider().userEmail
                        ?: return Result.failure(IllegalStateException("Email is null"))
                )
            )
        }
        val pushRequest = PushResubscribeRequest(
            accounts = accounts,
            deviceId = context.deviceId(),
            platform = platform,
            pushTags = pushTags,
            pushToken = pushToken,
            settings = Settings(
                client = Client(
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    preferencesProvider().versionName
                )
            )
        )
        // The repository's Result is returned unchanged.
        return pushNotificationsRepository.pushNotificationsResubscribe(
            accessToken = accessToken,
            request = pushRequest
        )
    }
}
