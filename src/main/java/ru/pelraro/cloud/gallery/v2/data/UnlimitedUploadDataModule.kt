package ru.pelraro.cloud.gallery.v2.data

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds the reader of the unlimited upload offer's settings to its implementation. */
@Module
@InstallIn(SingletonComponent::class)
internal interface UnlimitedUploadDataModule {

    @Binds
    fun bindParseSettingsInteractor(impl: UnlimitedUploadParseSettingsInteractorImpl): UnlimitedUploadParseSettingsInteractor
}
