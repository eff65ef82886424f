/*
 * Builds the identifier as an avatar URL from the stored user email and account name, getting
 * preferences through the provider on each read.
 */
package ru.pelraro.cloud.feature.cloudfiles.provider

import billing4.Identified
import ru.pelraro.cloud.utils.AvatarManager
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class UserEmailProvider(
    private val preferencesProvider: Provider<Preferences>,
) : Identified {
    override val id: String get() {
        val preferences = preferencesProvider()
        return AvatarManager.buildAvatarUrl(preferences.userEmail, preferences.getAccountName())
    }
}
