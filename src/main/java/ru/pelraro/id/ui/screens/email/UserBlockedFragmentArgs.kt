package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the blocked-account screen: the email that EmailFragmentDirections writes under
 * "email" (required).
 */
internal data class UserBlockedFragmentArgs(
    public val email: String,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): UserBlockedFragmentArgs {
            bundle.setClassLoader(UserBlockedFragmentArgs::class.java.getClassLoader())
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            return UserBlockedFragmentArgs(__email)
        }
    }
}
