/*
 * Lists what the app supplies to this module: key-value preferences, an enabled flag, a Gson
 * instance and analytics.
 */
package app.di3

import com.google.gson.Gson
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences

interface AppDependencies {

    fun getPreferences(): KeyValuePreferences

    fun isEnabled(): Boolean

    fun getGson2(): Gson

    fun getAnalytics(): Analytics
}
