/*
 * Rebuilds the email captcha screen's arguments from a navigation Bundle. fromBundle throws
 * IllegalArgumentException when "code" or "step" is missing or null. "isSaveDevice" falls back to
 * false when absent.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.id.models.oauth.OAuthStep

internal data class EmailCaptchaFragmentArgs(
    public val code: String,
    public val step: OAuthStep.EnterCode,
    public val isSaveDevice: Boolean = false
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): EmailCaptchaFragmentArgs {
            // The class loader is set before reading so that a step stored as Parcelable or
            // Serializable resolves to the app's classes.
            bundle.setClassLoader(EmailCaptchaFragmentArgs::class.java.getClassLoader())
            val __code : String?
            if (bundle.containsKey("code")) {
                __code = bundle.getString("code")
                if (__code == null) {
                    throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            val __step : OAuthStep.EnterCode?
            if (bundle.containsKey("step")) {
                if (Parcelable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java) ||
                        Serializable::class.java.isAssignableFrom(OAuthStep.EnterCode::class.java)) {
                    // bundle.get returns whichever form was stored. The cast throws
                    // ClassCastException if the key holds an object of another type.
                    __step = bundle.get("step") as OAuthStep.EnterCode?
                } else {
                    throw UnsupportedOperationException(OAuthStep.EnterCode::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__step == null) {
                    throw IllegalArgumentException("Argument \"step\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"step\" is missing and does not have an android:defaultValue")
            }
            val __isSaveDevice : Boolean
            // A present key yields its stored boolean, and a missing key yields the false default.
            if (bundle.containsKey("isSaveDevice")) {
                __isSaveDevice = bundle.getBoolean("isSaveDevice")
            } else {
                __isSaveDevice = false
            }
            return EmailCaptchaFragmentArgs(__code, __step, __isSaveDevice)
        }
    }
}
