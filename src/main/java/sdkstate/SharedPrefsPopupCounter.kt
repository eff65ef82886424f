/*
 * Keeps a popup display count in SharedPreferences under one fixed key. The count reads as 0 until
 * the key is first written.
 */
package sdkstate

import android.content.SharedPreferences
import androidx.core.content.edit
import mail.callback.PopupCounter

class SharedPrefsPopupCounter(
    private val prefs: SharedPreferences,
) : PopupCounter {
    override fun getPopupCount(): Int {
        return prefs.getInt(PopupCounterCompanion.PREF_COUNTER_KEY, 0)
    }

    /**
     * Reads the stored value first, then writes that value plus one. The edit block applies the
     * change without a synchronous commit, because commit defaults to false.
     */
    override fun incrementPopupCount() {
        val currentCount: Int = getPopupCount()
        prefs.edit {
            putInt(PopupCounterCompanion.PREF_COUNTER_KEY, currentCount + 1)
        }
    }
    private companion object PopupCounterCompanion {
        private const val PREF_COUNTER_KEY = "INSTANT_SIGN_POPUP_COUNT"
    }
}
