/*
 * Builds the Retrofit service interfaces for albums from the Retrofit instances that
 * AlbumsDependencies supplies, each wrapped in a Provider. AlbumsApi, WeblinkApi and EventResult
 * come from the albumsRetrofit property. ConfigItem uses photosRetrofit() and UserAdapter uses
 * mapsRetrofit(), so changing which client backs a service means editing its provide function.
 */
package ru.pelraro.cloud.albums.di

import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.network.AlbumsApi
import team.vk.cloud.core.remoteconfiguration.presentation.ConfigItem
import ru.pelraro.cloud.albums.data.network.EventResult
import ru.pelraro.cloud.albums.data.network.UserAdapter
import ru.pelraro.cloud.albums.data.network.WeblinkApi

import team.vk.cloud.core.arch.provider.Provider

class NetworkModule {
    fun provideAlbumsApi(dependencies: AlbumsDependencies): Provider<AlbumsApi> =
        Provider { dependencies.albumsRetrofit.create(AlbumsApi::class.java) }

    fun provideWeblinkApi(dependencies: AlbumsDependencies): Provider<WeblinkApi> =
        Provider { dependencies.albumsRetrofit.create(WeblinkApi::class.java) }

    /**
     * The photosRetrofit() call sits inside the lambda, so it runs only when the Provider block
     * runs.
     */
    fun providePhotosApi(dependencies: AlbumsDependencies): Provider<ConfigItem> =
        Provider { dependencies.photosRetrofit().create(ConfigItem::class.java) }

    fun provideUploadApi(dependencies: AlbumsDependencies): Provider<EventResult> =
        Provider { dependencies.albumsRetrofit.create(EventResult::class.java) }

    fun provideMapsApi(dependencies: AlbumsDependencies): Provider<UserAdapter> =
        Provider { dependencies.mapsRetrofit().create(UserAdapter::class.java) }
}
