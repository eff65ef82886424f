/*
 * Provides the single navigation action from the EvsaNix auth screen to the email password screen.
 * The action is created through toEmailPassword, and every read of arguments builds a new Bundle
 * with the email under "email".
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res.ids2.ResourceIdConstants

public class EvsaNixAuthFragmentDirections private constructor() {
    private data class ActionEmailEvsaNixFragmentToEmailPasswordFragment(
        private val email: String
    ) : NavDirections {
        public override val actionId: Int get() = ResourceIdConstants.action_emailEvsaNixFragment_to_emailPasswordFragment

        public override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("email", this.email)
            return result
        }
    }

    public companion object {
        @JvmStatic
        public fun toEmailPassword(email: String): NavDirections = ActionEmailEvsaNixFragmentToEmailPasswordFragment(email)
    }
}
