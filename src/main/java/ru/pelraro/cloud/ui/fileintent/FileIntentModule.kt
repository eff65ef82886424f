package ru.pelraro.cloud.ui.fileintent

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.utils.DirsProvider

/** The local file loader the file-intent screen reads opened files with. */
@Module
@InstallIn(SingletonComponent::class)
object FileIntentModule {

    @Provides
    fun provideLocalFileLoader(dirsProvider: DirsProvider): LocalFileLoader = LocalFileLoader(dirsProvider)
}
