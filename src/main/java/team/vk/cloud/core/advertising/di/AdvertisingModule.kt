package team.vk.cloud.core.advertising.di

import android.content.Context
import app.advertising.AdvertisingIdProviderFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object AdvertisingModule {

    @Provides
    fun provideGaIDProvider(
        context: Context,
        scope: CoroutineScope,
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        dispatcher: CoroutineDispatcher,
    ): AdvertisingIdProvider = AdvertisingIdProviderFactory.createProvider(context, scope, remoteParams, dispatcher)
}
