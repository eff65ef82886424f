package ru.pelraro.cloud.albums.api

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The albums navigator the screens inject. */
@Module
@InstallIn(SingletonComponent::class)
interface AlbumsNavigatorModule {

    @Binds
    fun bindAlbumsNavigator(impl: AlbumsNavigatorImpl): AlbumsNavigator
}
