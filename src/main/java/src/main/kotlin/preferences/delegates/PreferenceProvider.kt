/*
 * Supplies the SharedPreferences instance that the preference delegates read and write.
 */
package preferences.delegates

import android.content.SharedPreferences

public interface PreferenceProvider {
    public val preferences: SharedPreferences
}
