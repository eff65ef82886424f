/*
 * Stores onboarding progress as Boolean flags in a private SharedPreferences file and exposes them
 * through the OnboardingNavigator methods. Each flag reads false until a setter writes true.
 * goNext is the only method here that clears a flag: it removes the key, so isFinished reads false
 * again.
 */
package team.vk.cloud.cleanup.impl.onboarding

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CleanupOnboardingStorage @Inject constructor(
    @ApplicationContext private val context: Context,
) : OnboardingNavigator {
    /**
     * The preferences are looked up from the context on each access instead of being cached, but
     * reads and writes always reach the same named file.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun getFlag(key: String): Boolean = preferences.getBoolean(key, false)

    /**
     * edit applies the change asynchronously by default, but the in-memory map updates at once, so
     * an immediate getFlag already sees true.
     */
    private fun setFlag(key: String) {
        val sp = this.preferences
        sp.edit { putBoolean(key, true) }
    }

    override fun canGoBack(): Boolean = getFlag(KEY_SECTIONS_SEEN)

    override fun isLastPage(): Boolean = getFlag(KEY_FOCUS_SEEN)

    override fun goNext() {
        preferences.edit { remove(KEY_WEBVIEW_ONBOARDING_SEEN) }
    }

    override fun goBack() {
        setFlag(KEY_FOCUS_SEEN)
    }

    override fun isFinished(): Boolean = getFlag(KEY_WEBVIEW_ONBOARDING_SEEN)

    override fun finish() {
        setFlag(KEY_WEBVIEW_ONBOARDING_SEEN)
    }

    override fun reset() {
        setFlag(KEY_SECTIONS_SEEN)
    }

    private companion object {
        const val PREFS_NAME = "cleanup_onboarding"
        const val KEY_SECTIONS_SEEN = "section_onboarding_shown"
        const val KEY_FOCUS_SEEN = "section_focus_shown"
        const val KEY_WEBVIEW_ONBOARDING_SEEN = "tab_focus_shown"
    }
}
