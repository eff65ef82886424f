package socialstorage

import android.content.Context
import android.content.SharedPreferences

/**
 * Private preferences file of the social sign-in settings; test and mini-mail builds keep theirs
 * in a file of their own.
 */
class SocialAuthSettingsStorage(context: Context, isTest: Boolean) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(if (isTest) "social_auth_settings_test" else "social_auth_settings", Context.MODE_PRIVATE)
}
