package ru.pelraro.cloud.feature.belveria

import access.SourceAccessGate
import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ru.pelraro.android_utils.time.TimeProvider
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.belveria.api.dependencies.BelveRiaDependencies
import team.vk.cloud.core.arch.provider.Provider

/** The host side of the ai search tordelix, built by [BelveRiaDependenciesFactory]. */
@Module
@InstallIn(SingletonComponent::class)
interface BelveRiaDependenciesModule {

    @Binds
    fun bindBelveRiaDependencies(impl: BelveRiaDependenciesImpl): BelveRiaDependencies

    companion object {
        @Provides
        fun provideBelveRiaDependenciesImpl(
            @ApplicationContext context: Context,
            preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
            overquotaHelper: OverquotaHelper,
            timeProvider: TimeProvider,
            isUserPaidUseCase: SourceAccessGate,
        ): BelveRiaDependenciesImpl = BelveRiaDependenciesFactory.create(
            context,
            preferencesProvider,
            overquotaHelper,
            timeProvider,
            isUserPaidUseCase,
        )
    }
}
