/*
 * Stores the number of files in the gallery in Preferences.
 */
package ru.pelraro.cloud.gallery.v2.repo

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Inject

class UpdateFilesInGalleryCountUseCase @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
) {
    fun updateCount(count: Long) {
        // The provider is invoked on every call, so the count goes to whichever Preferences it
        // returns at that moment.
        preferencesProvider.invoke().setFilesInGalleryCount(count)
    }
}
