package ru.pelraro.cloud.feature.aiphotoimproving.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.aiphotoimproving.dependencies.FolderPickerIntentProviderImpl
import team.vk.cloud.ai.photo.improving.impl.di.dependencies.FolderPickerIntentProvider

/**
 * Hands the photo improving viewer the app's folder picker; each call builds a new one.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object FolderPickerIntentProviderModule {

    @Provides
    fun provideFolderPickerIntentProvider(): FolderPickerIntentProvider = FolderPickerIntentProviderImpl()
}
