package ru.pelraro.cloud.vkmusicintegration.di

import app.albums.di.AlbumsApiProvider
import braralio.billing.BraraLioBillingApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import team.vk.cloud.core.arch.provider.Provider

/** The billing API of the music subscription offer. */
@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {

    @Provides
    fun provideBraraLioBillingService(dependencies: AlbumsDependencies): Provider<BraraLioBillingApi> =
        AlbumsApiProvider.provideAlbumsApi(dependencies)
}
