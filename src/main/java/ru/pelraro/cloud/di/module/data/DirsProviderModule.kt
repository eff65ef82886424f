/*
 * Binds DirsProvider to DirsProviderImpl, passing it the Context and a Provider of Preferences
 * rather than Preferences itself.
 */
package ru.pelraro.cloud.di.module.data

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.DirsProviderImpl
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
class DirsProviderModule {

    @Provides
    fun provideDirsProvider(
        context: Context,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    ): DirsProvider =
        DirsProviderImpl(context, preferencesProvider)
}
