package dependencies

import com.google.gson.Gson
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences

/**
 * What the power-saver feature takes from the app: preferences, the auto-upload switch, Gson and
 * analytics.
 */
interface OptimizationDependencies {
    val preferences: KeyValuePreferences
    val isEnabled: Boolean
    val gson2: Gson
    val analytics: Analytics
}
