/*
 * Initializes the Preferences singleton with the context through androidx.startup and returns that
 * instance; it declares no dependencies, so it waits on no other initializer.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import androidx.startup.Initializer
import ru.pelraro.cloud.utils.Preferences

class PreferencesInitializer : Initializer<Preferences?> {

    override fun create(context: Context): Preferences {
        return Preferences.getInstance().apply { init(context) }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
