/*
 * Implements the upload module's dependencies by reading from Preferences, fetched from the
 * provider anew on every call.
 */
package ru.pelraro.cloud.feature.upload.autoupload

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.upload.api.UploadDependencies

class UploadDependenciesImpl(
    private val preferencesProvider: Provider<Preferences>,
) : UploadDependencies {

    override suspend fun getAccessToken(): String {
        return preferencesProvider.invoke().getUserEmail()
    }
}
