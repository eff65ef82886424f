/*
 * Hilt module in the singleton component that exposes FileViewer.provider and builds
 * BookPreferences and FileViewerAnalytics from that provider. No method here is scoped, so each
 * injection reads FileViewer.provider again and creates a new BookPreferences or
 * FileViewerAnalytics object.
 */
package app.books.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.core.arch.provider.Provider
import team.vk.viewer.core.api.FileViewer
import team.vk.viewer.core.api.FileViewerAnalytics
import team.vk.viewer.core.data.preferences.BookPreferences

@Module
@InstallIn(SingletonComponent::class)
object ViewerModule {

    @Provides
    fun provideFileViewer(): Provider<FileViewer> = FileViewer.provider

    @Provides
    fun createBookPreferences(
        context: Context,
        fileViewerProvider: Provider<FileViewer>
    ): BookPreferences = BookPreferences(context, fileViewerProvider)

    @Provides
    fun createFileViewerAnalytics(
        fileViewerProvider: Provider<FileViewer>
    ): FileViewerAnalytics = FileViewerAnalytics(fileViewerProvider)

}
