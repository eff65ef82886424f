/*
 * Builds AppPrefs from the injected Context; the method carries no scope, so each injection
 * constructs a fresh AppPrefs.
 */
package ru.pelraro.cloud.di.module.data

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import ru.pelraro.cloud.data.prefs.AppPrefs

@Module
@InstallIn(SingletonComponent::class)
class PrefsModule {

    @Provides
    fun providePrefs(context: Context): AppPrefs = AppPrefs(context)
}
