// Stand-in for the VK super-app kit's secure preferences (securestorage.SecurePrefs): string values kept in the app's
// private shared preferences of the context SecureStorageSetup was given; nothing is encrypted.
package securestorage

import android.content.Context
import android.content.SharedPreferences
import secureprefs.SecureStorageSetup

object SecurePrefs {

    private const val FILE_NAME = "vk_secure_prefs"

    private fun prefs(): SharedPreferences? =
        SecureStorageSetup.appContext?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** The value stored under [key]; null when none is, or before the storage was set up. */
    fun getString(key: String): String? = prefs()?.getString(key, null)

    /** Stores [value] under [key]; a null value removes the key. Nothing is kept before the storage was set up. */
    fun putString(key: String, value: String?) {
        val prefs = prefs() ?: return
        if (value == null) {
            prefs.edit().remove(key).apply()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }
}
