/*
 * Supplies the two navigation actions that leave the email-code screen as NavDirections. The
 * companion factories wrap their parameters in private data classes, and the navigation component
 * reads actionId and arguments from these. The argument Bundle is rebuilt on each access of
 * arguments, so every read returns a new Bundle filled from the same values.
 */
package ru.pelraro.id.ui.screens.email

import app.res.ids2.ResourceIdConstants

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import ru.pelraro.id.models.oauth.OAuthStep

class EmailCodeFragmentDirections private constructor() {

    private data class ActionEmailCodeFragmentToEmailCaptchaFragment(
        private val code: String,
        private val step: OAuthStep.EnterCode,
        private val isSaveDevice: Boolean = false
    ) : NavDirections {

        override val actionId: Int get() = ResourceIdConstants.actionEmailCodeToCaptcha


        /**
         * "code" and "step" use the same keys that EmailCodeFragmentArgs2.fromBundle reads.
         * isSaveDevice is always written, so a false value is sent explicitly.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("code", code)
            // Parcelable takes precedence over Serializable when the step type implements both.
            if (Parcelable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java)) {
                result.putParcelable("step", step as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java)) {
                result.putSerializable("step", step as Serializable)
            } else {
                throw UnsupportedOperationException(OAuthStep.EnterCode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("isSaveDevice", isSaveDevice)
            return result
        }

    }

    private data class ActionEmailCodeFragmentToEmailPasswordFragment(
        private val email: String
    ) : NavDirections {

        override val actionId: Int get() = ResourceIdConstants.actionEmailCodeToPassword


        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("email", email)
            return result
        }

    }

    companion object {
        /**
         * isSaveDevice has no default here, so callers must always pass it, even though the data
         * class declares false as its default.
         */
        fun actionEmailCodeFragmentToEmailCaptchaFragment(
            code: String,
            step: OAuthStep.EnterCode,
            isSaveDevice: Boolean
        ): NavDirections = ActionEmailCodeFragmentToEmailCaptchaFragment(code, step, isSaveDevice)

        fun actionEmailCodeFragmentToEmailPasswordFragment(email: String): NavDirections =
            ActionEmailCodeFragmentToEmailPasswordFragment(email)
    }

}
