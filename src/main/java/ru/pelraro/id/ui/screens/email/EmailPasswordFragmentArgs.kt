package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the password screen: the e-mail (params) that the e-mail, EvsaNix and code screens' directions write
 * under "email" (required).
 */
internal data class EmailPasswordFragmentArgs(
    val params: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailPasswordFragmentArgs {
            bundle.classLoader = EmailPasswordFragmentArgs::class.java.classLoader
            val email = bundle.getString("email")
                ?: throw IllegalArgumentException("Required argument \"email\" is missing or null")
            return EmailPasswordFragmentArgs(email)
        }
    }
}
