package team.vk.viewer.epub.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.viewer.core.data.preferences.BookPreferences
import team.vk.viewer.epub.data.EpubManager

/** The EPUB reader's settings access. */
@Module
@InstallIn(SingletonComponent::class)
object ConfigModule {

    @Provides
    fun provideEpubManager(bookPreferences: BookPreferences): EpubManager = EpubManager(bookPreferences)
}
