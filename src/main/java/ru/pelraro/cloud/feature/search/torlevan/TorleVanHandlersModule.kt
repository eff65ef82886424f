package ru.pelraro.cloud.feature.search.torlevan

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler

/** The cloud's handlers of the search screen's file menu and of opening a search result. */
@Module
@InstallIn(SingletonComponent::class)
internal interface TorleVanHandlersModule {

    @Binds
    fun bindCloudFileMenuHandler(impl: TorleVanMenuHandler): ICloudFileMenuHandler

    @Binds
    fun bindOpenSearchElementHandler(impl: SearchElementOpenHandler): IOpenSearchElementHandler
}
