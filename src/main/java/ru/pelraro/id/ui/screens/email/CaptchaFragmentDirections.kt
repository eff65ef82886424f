/*
 * Builds NavDirections for the two navigation actions that leave the captcha screen. One goes to
 * the email code screen with the OAuth step, an optional code and an optional captcha error. The
 * other goes to the email password screen with the email. Callers reach them only through the
 * companion factories, because the class and its action types are private. Each action pairs a
 * fixed action id with an arguments Bundle that is built anew every time it is read.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import app.res.ids2.ResourceIdConstants
import ru.pelraro.id.models.oauth.OAuthStep

public class CaptchaFragmentDirections private constructor() {
    private data class ActionEmailCaptchaFragmentToEmailCodeFragment(
        private val step: OAuthStep.EnterCode,
        private val code: String? = null,
        private val captchaError: Exception? = null
    ) : NavDirections {
        public override val actionId: Int get() = ResourceIdConstants.action_emailCaptchaFragment_to_emailCodeFragment

        public override val arguments: Bundle get() {
            val result = Bundle()
            // A null code is still written, so the "code" key is always present, possibly with a
            // null value.
            result.putString("code", this.code)
            // The check is on the declared class, not the instance, so every call takes the same
            // branch.
            if (Parcelable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java)) {
                result.putParcelable("step", this.step as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java)) {
                result.putSerializable("step", this.step as Serializable)
            } else {
                // Unlike subAuthType in EvsaNixAuthFragmentArgs, a step type that can be neither
                // parcelled nor serialized throws instead of being skipped.
                throw UnsupportedOperationException(OAuthStep.EnterCode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Exception is Serializable through Throwable, so the Serializable branch stores the
            // error. A null error is stored as a null entry under "captchaError".
            if (Parcelable::class.java.isAssignableFrom(Exception::class.java)) {
                result.putParcelable("captchaError", this.captchaError as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Exception::class.java)) {
                result.putSerializable("captchaError", this.captchaError as Serializable?)
            }
            return result
        }
    }

    private data class ActionEmailCaptchaFragmentToEmailPasswordFragment(
        private val email: String
    ) : NavDirections {
        public override val actionId: Int get() = ResourceIdConstants.action_emailCaptchaFragment_to_emailPasswordFragment

        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("email", this.email)
            return result
        }
    }

    public companion object {
        @JvmStatic
        public fun toEmailCode(
            step: OAuthStep.EnterCode,
            code: String?,
            captchaError: Exception?
        ): NavDirections = ActionEmailCaptchaFragmentToEmailCodeFragment(step, code, captchaError)

        @JvmStatic
        public fun toEmailPassword(email: String): NavDirections = ActionEmailCaptchaFragmentToEmailPasswordFragment(email)
    }
}
