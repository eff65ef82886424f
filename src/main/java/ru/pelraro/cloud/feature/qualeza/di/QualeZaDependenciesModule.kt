package ru.pelraro.cloud.feature.qualeza.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.qualeza.di.QualeZaDependencies

@Module
@InstallIn(SingletonComponent::class)
object QualeZaDependenciesModule {

    @Provides
    fun provideQualeZaDependencies(
        context: Context,
        retrofit: Retrofit,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        overquotaHelper: OverquotaHelper,
        billing: Billing,
    ): QualeZaDependencies = QualeZaDependenciesImpl(
        context,
        retrofit,
        remoteParamsProvider,
        preferencesProvider,
        overquotaHelper,
        billing,
    )
}
