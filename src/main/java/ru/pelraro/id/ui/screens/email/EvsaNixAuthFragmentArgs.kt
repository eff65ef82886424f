/*
 * Holds the EvsaNix auth screen's arguments and converts them to and from a navigation Bundle.
 * Every field has a default, so an empty Bundle gives email null, showBackButton false,
 * subAuthType UNDEFINED and isBackLoginEnabled false. fromBundle reads each key only when it is
 * present.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.id.models.authresult.MailIdAuthType

public data class EvsaNixAuthFragmentArgs(
    public val email: String? = null,
    public val showBackButton: Boolean = false,
    public val subAuthType: MailIdAuthType = MailIdAuthType.UNDEFINED,
    public val isBackLoginEnabled: Boolean = false
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // email is written even when null, so the key exists, and fromBundle reads it back as
        // null.
        result.putString("email", this.email)
        result.putBoolean("showBackButton", this.showBackButton)
        // If MailIdAuthType is neither Parcelable nor Serializable, the key is left out, and
        // fromBundle then falls back to UNDEFINED.
        if (Parcelable::class.java.isAssignableFrom(MailIdAuthType::class.java)) {
            result.putParcelable("subAuthType", this.subAuthType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MailIdAuthType::class.java)) {
            result.putSerializable("subAuthType", this.subAuthType as Serializable)
        }
        result.putBoolean("isBackLoginEnabled", this.isBackLoginEnabled)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): EvsaNixAuthFragmentArgs {
            bundle.setClassLoader(EvsaNixAuthFragmentArgs::class.java.getClassLoader())
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
            } else {
                __email = null
            }
            val __showBackButton : Boolean
            if (bundle.containsKey("showBackButton")) {
                __showBackButton = bundle.getBoolean("showBackButton")
            } else {
                __showBackButton = false
            }
            val __subAuthType : MailIdAuthType?
            if (bundle.containsKey("subAuthType")) {
                if (Parcelable::class.java.isAssignableFrom(MailIdAuthType::class.java) ||
                        Serializable::class.java.isAssignableFrom(MailIdAuthType::class.java)) {
                    // The cast throws ClassCastException if the key holds an object of another
                    // type.
                    __subAuthType = bundle.get("subAuthType") as MailIdAuthType?
                } else {
                    throw UnsupportedOperationException(MailIdAuthType::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but null is rejected, while a missing key gets UNDEFINED.
                if (__subAuthType == null) {
                    throw IllegalArgumentException("Argument \"subAuthType\" is marked as non-null but was passed a null value.")
                }
            } else {
                __subAuthType = MailIdAuthType.UNDEFINED
            }
            val __isBackLoginEnabled : Boolean
            if (bundle.containsKey("isBackLoginEnabled")) {
                __isBackLoginEnabled = bundle.getBoolean("isBackLoginEnabled")
            } else {
                __isBackLoginEnabled = false
            }
            return EvsaNixAuthFragmentArgs(__email, __showBackButton, __subAuthType,
                    __isBackLoginEnabled)
        }
    }
}
