/*
 * Nullable String delegate, null by default, keyed by preferenceName or else the property name.
 */
package preferences.delegates

public class StringPreference(
    defaultValue: String? = null,
    preferenceName: String? = null
) : PreferenceDelegate<String?>(
    defaultValue,
    preferenceName,
    valueClass = String::class.java as Class<String?>
)
