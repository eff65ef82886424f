/*
 * Adapts AuthActivity to the Activity Result API: the input AuthMode is stored on an explicit
 * intent for AuthActivity, and the returned intent is parsed back into an AuthResult only when the
 * activity finished with RESULT_OK.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult

public class AuthActivityResultContract : ActivityResultContract<AuthMode, AuthResult?>() {
    override fun createIntent(context: Context, input: AuthMode): Intent {
        return AuthActivity.putAuthMode(Intent(context, AuthActivity::class.java), input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AuthResult? {
        // Cancellation or any other non-OK code yields null without reading the intent.
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        return AuthActivity.getAuthResult(intent)
    }
}
