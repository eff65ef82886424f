package ru.pelraro.social_auth.presentation

import android.content.Context

/**
 * Remembers the VK app id the social-auth SDK was last set up with and reports a change, so state
 * kept for the previous app id (SocialAuthSdk drops the cached anonymous token) does not outlive it.
 */
internal class AppIdChangeObserver(context: Context) {

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Calls [onChanged] when [appId] differs from the one stored by the previous check (also when
     * none was stored yet), after storing the new one.
     */
    fun checkAppId(appId: String, onChanged: () -> Unit) {
        if (preferences.getString(KEY_APP_ID, null) == appId) return
        preferences.edit().putString(KEY_APP_ID, appId).apply()
        onChanged()
    }

    private companion object {
        const val PREFS_NAME = "social_auth_app_id"
        const val KEY_APP_ID = "app_id"
    }
}
