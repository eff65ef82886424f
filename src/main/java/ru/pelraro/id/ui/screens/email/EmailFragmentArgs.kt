/*
 * Carries the email screen's three navigation arguments and converts them to and from a Bundle.
 * toBundle and fromBundle use the same keys, "email", "subAuthType" and "isBackLoginEnabled", so a
 * bundle that toBundle writes reads back to equal values. fromBundle uses the constructor defaults
 * for any key that is missing.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.id.models.authresult.MailIdAuthType

data class EmailFragmentArgs(
    val email: String? = null,
    val subAuthType: MailIdAuthType = MailIdAuthType.UNDEFINED,
    val isBackLoginEnabled: Boolean = false,
) : NavArgs {
    @Suppress("CHECKSTYLE:MagicNumber")
    public fun toBundle(): Bundle {
        val result: Bundle = Bundle()
        result.putString("email", this.email)
        // The Parcelable check runs first, so a type that is both Parcelable and Serializable is
        // stored as Parcelable. If neither check matches, the key is not written, and fromBundle
        // then returns UNDEFINED for it.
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

        public fun fromBundle(bundle: Bundle): EmailFragmentArgs {
            // The class loader is set before any read so the bundle can unmarshal the stored
            // MailIdAuthType object.
            bundle.classLoader = EmailFragmentArgs::class.java.classLoader
            val result: EmailFragmentArgs
            val tmpEmail: String?
            if (bundle.containsKey("email")) {
                // A key that is present but holds null gives null here, the same result as a
                // missing key.
                tmpEmail = bundle.getString("email")
            } else {
                tmpEmail = null
            }

            val tmpSubAuthType: MailIdAuthType
            if (bundle.containsKey("subAuthType")) {
                if (Parcelable::class.java.isAssignableFrom(MailIdAuthType::class.java) || Serializable::class.java.isAssignableFrom(MailIdAuthType::class.java)) {
                    // Only a missing key falls back to UNDEFINED. A key that is present but holds
                    // null throws IllegalArgumentException.
                    tmpSubAuthType =
                        bundle.get("subAuthType") as MailIdAuthType?
                            ?: throw IllegalArgumentException("Argument \"subAuthType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException("${MailIdAuthType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                tmpSubAuthType = MailIdAuthType.UNDEFINED
            }

            val tmpIsBackLoginEnabled: Boolean
            if (bundle.containsKey("isBackLoginEnabled")) {
                // A present key is read with getBoolean. A missing key gives false below, matching
                // the constructor default.
                tmpIsBackLoginEnabled = bundle.getBoolean("isBackLoginEnabled")
            } else {
                tmpIsBackLoginEnabled = false
            }

            result = `EmailFragmentArgs`(
                email = tmpEmail,
                subAuthType = tmpSubAuthType,
                isBackLoginEnabled = tmpIsBackLoginEnabled
            )
            return result
        }
    }
}
