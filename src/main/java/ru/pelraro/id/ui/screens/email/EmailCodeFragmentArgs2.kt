/*
 * Rebuilds the email-code screen's navigation arguments from a Bundle. fromBundle reads an
 * optional "code" string, a required "step" object and an optional "captchaError" exception, then
 * passes them to the data class constructor. A missing or null "step" stops with
 * IllegalArgumentException, while the other two fall back to null.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

import ru.pelraro.id.models.oauth.OAuthStep

/**
 * Only step is required, so code and captchaError are both null unless they are given.
 */
internal data class EmailCodeFragmentArgs2(
    val step: OAuthStep.EnterCode,
    val code: String? = null,
    val captchaError: Exception? = null
) : NavArgs {

    override fun toString(): String =
        "EmailCodeFragmentArgs(step=" + step + ", code=" + code + ", captchaError=" + captchaError + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailCodeFragmentArgs2 {
            // The class loader must be set before any get call, so that custom Parcelable or
            // Serializable classes stored under "step" and "captchaError" can be unmarshalled.
            bundle.classLoader = EmailCodeFragmentArgs2::class.java.classLoader
            // An absent key and a key stored with a null value both give null.
            val code: String? = if (bundle.containsKey("code")) {
                bundle.getString("code")
            } else {
                null
            }
            if (!bundle.containsKey("step")) {
                throw IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue")
            }
            val step: OAuthStep.EnterCode?
            if (Parcelable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java) || Serializable::class.java.isAssignableFrom(
                    OAuthStep.EnterCode::class.java
                )
            ) {
                // The untyped get is cast to the expected type. A value of any other type fails
                // here with ClassCastException rather than IllegalArgumentException.
                step = bundle.get("step") as OAuthStep.EnterCode?
                if (step == null) {
                    throw IllegalArgumentException("Argument \"step\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(OAuthStep.EnterCode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            var captchaError: Exception? = null
            // Unlike step, a key that is present but holds null is accepted and leaves
            // captchaError null.
            if (bundle.containsKey("captchaError")) {
                if (Parcelable::class.java.isAssignableFrom(Exception::class.java) || Serializable::class.java.isAssignableFrom(
                        Exception::class.java
                    )
                ) {
                    captchaError = bundle.get("captchaError") as Exception?
                } else {
                    throw UnsupportedOperationException(Exception::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return EmailCodeFragmentArgs2(step, code, captchaError)
        }
    }

}
