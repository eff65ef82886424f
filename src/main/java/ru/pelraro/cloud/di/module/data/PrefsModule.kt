package ru.pelraro.cloud.di.module.data

import android.content.Context
import ru.pelraro.cloud.data.prefs.AppPrefs

/**
 * Builds a new AppPrefs from the given context on every call.
 */
class PrefsModule {

    fun providePrefs(context: Context): AppPrefs = AppPrefs(context)
}
