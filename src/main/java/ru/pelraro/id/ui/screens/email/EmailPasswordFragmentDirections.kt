/*
 * Builds the navigation action from the email password screen to the email code screen. The action
 * carries the OAuth step, an optional code and an optional captcha error. Its arguments Bundle is
 * rebuilt on each read, and the step's type is checked only at that point, not when the action is
 * created.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import app.res.ids2.ResourceIdConstants
import ru.pelraro.id.models.oauth.OAuthStep

class EmailPasswordFragmentDirections private constructor() {
    private data class ActionEmailPasswordFragmentToEmailCodeFragment(
        val step: OAuthStep.EnterCode,
        val code: String? = null,
        val captchaError: Exception? = null,
    ) : NavDirections {
        override val actionId: Int = ResourceIdConstants.actionEmailPasswordFragmentToEmailCodeFragment

        override val arguments: Bundle
            @Suppress("CHECKSTYLE:MagicNumber")
            get() {
                val result: Bundle = Bundle()
                // A null code is still written, so the "code" key is always present, holding null
                // in that case.
                result.putString("code", this.code)
                // The step must be Parcelable or Serializable. Otherwise reading arguments throws
                // UnsupportedOperationException, and creating the action does not.
                if (Parcelable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java)) {
                    result.putParcelable("step", this.step as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java)) {
                    result.putSerializable("step", this.step as Serializable)
                } else {
                    throw UnsupportedOperationException("${OAuthStep.EnterCode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                // Exception is not Parcelable, but Throwable implements Serializable, so the error
                // always goes through putSerializable. A null error still writes the key with a
                // null value.
                if (Parcelable::class.java.isAssignableFrom(Exception::class.java)) {
                    result.putParcelable("captchaError", this.captchaError as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Exception::class.java)) {
                    result.putSerializable("captchaError", this.captchaError as Serializable?)
                }

                return result
            }
    }

    public companion object {
        /**
         * The defaults let callers pass only the step, which gives a null code and a null captcha
         * error in the bundle.
         */
        public fun actionEmailPasswordFragmentToEmailCodeFragment(
            step: OAuthStep.EnterCode,
            code: String? = null,
            captchaError: Exception? = null,
        ): NavDirections = `ActionEmailPasswordFragmentToEmailCodeFragment`(
            step = step,
            code = code,
            captchaError = captchaError
        )
    }
}
