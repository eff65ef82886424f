/*
 * Builds the two navigation actions that leave the email screen. Each action pairs a resource
 * action id with a Bundle that holds the entered email under "email". The constructor and the
 * action classes are private, so callers get instances only as NavDirections from the companion
 * functions.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res.ids2.ResourceIdConstants

class EmailFragmentDirections private constructor() {
    private data class ActionEmailFragmentToEmailPasswordFragment(
        val email: String,
    ) : NavDirections {
        override val actionId: Int = ResourceIdConstants.actionEmailFragmentToEmailPasswordFragment

        /**
         * A new Bundle is built on every read, so changing a returned bundle does not affect later
         * reads or the action itself.
         */
        override val arguments: Bundle
            @Suppress("CHECKSTYLE:MagicNumber")
            get() {
                val result = Bundle()
                result.putString("email", this.email)
                return result
            }
    }

    private data class ActionEmailFragmentToUserBlockedFragment(
        val email: String,
    ) : NavDirections {
        override val actionId: Int = ResourceIdConstants.actionEmailFragmentToUserBlockedFragment

        /**
         * This getter matches the password action's getter; only the action id differs.
         */
        override val arguments: Bundle
            @Suppress("CHECKSTYLE:MagicNumber")
            get() {
                val result = Bundle()
                result.putString("email", this.email)
                return result
            }
    }

    public companion object {
        public fun actionEmailFragmentToEmailPasswordFragment(email: String): NavDirections =
            `ActionEmailFragmentToEmailPasswordFragment`(
                email = email
            )

        public fun actionEmailFragmentToUserBlockedFragment(email: String): NavDirections =
            `ActionEmailFragmentToUserBlockedFragment`(
                email = email
            )
    }
}
