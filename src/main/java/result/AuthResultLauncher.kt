package result

import android.app.Activity
import ru.pelraro.id.core.MailId
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.models.oauth.OAuthStep

/**
 * Ends a successful email sign-in of MailId the way its other screens do: the step's tokens go back
 * to the caller as an [AuthSuccess] of the given type and the activity finishes.
 */
object AuthResultLauncher {

    fun finishWithSuccess(activity: Activity, success: OAuthStep.Success, authType: MailIdAuthType) {
        MailId.finishWithResult(
            activity,
            AuthSuccess(success.expiresIn, success.accessToken, success.refreshToken, authType, success.tsaToken)
        )
    }
}
