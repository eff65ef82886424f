/*
 * Holds app settings in a private SharedPreferences file that is opened from the application
 * context on first access, and reads and writes the EPUB hint state through a property delegate.
 */
package ru.pelraro.cloud.data.prefs

import android.content.Context
import android.content.SharedPreferences
import preferences.delegates.PreferenceDelegate
import preferences.delegates.PreferenceProvider
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubHintShowing

class AppPrefs(context: Context) : PreferenceProvider {
    companion object{
        const val VERSION = 8
        private fun createPreferences(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences("CloudPrefStorage", 0)
    }

    override val preferences: SharedPreferences by lazy {
        createPreferences(context)
    }

    /**
     * The delegate is built from the value of EpubHintShowing.READING_NOT_STARTED and the key
     * epub_hint_showing, typed as String.
     */
    private val epubHintDelegate = PreferenceDelegate(EpubHintShowing.READING_NOT_STARTED.value, "epub_hint_showing", String::class.java)

    var epubHintShowing: String by epubHintDelegate
}
