package ru.pelraro.cloud.di.module.ui

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.uikit.config.ThemeEditor
import ru.pelraro.cloud.uikit.config.ThemeProvider

/** Screens that only read the theme get the app's theme editor as a [ThemeProvider]. */
@Module
@InstallIn(SingletonComponent::class)
object ThemeProviderModule {

    @Provides
    fun provideThemeProvider(themeEditor: ThemeEditor): ThemeProvider = themeEditor
}
