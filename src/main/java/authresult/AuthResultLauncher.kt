package authresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.pelraro.id.models.authresult.AuthSuccess

/**
 * Ends a MailId sign-in with success: the activity returns RESULT_OK with the [AuthSuccess] under
 * the key MailId.handleLoginResult reads, together with the given extras, and finishes.
 */
object AuthResultLauncher {

    @JvmStatic
    fun launch(activity: Activity, success: AuthSuccess, extras: Bundle?) {
        val data = Intent()
        extras?.let { data.putExtras(it) }
        data.putExtra("EXTRA_LOGIN_SUCCESS_RESULT", success)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
