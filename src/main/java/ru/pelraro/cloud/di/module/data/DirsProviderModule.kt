package ru.pelraro.cloud.di.module.data

import android.content.Context
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.DirsProviderImpl
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Builds the DirsProvider used to resolve app directories.
 */
class DirsProviderModule {

    /**
     * Preferences are passed as a Provider, so DirsProviderImpl reads them when it needs them
     * rather than when it is built.
     */
    fun provideDirsProvider(
        context: Context,
        preferencesProvider: Provider<Preferences>
    ): DirsProvider =
        DirsProviderImpl(context, preferencesProvider)
}
