/*
 * Outcome of a silent account lookup: found accounts, no accounts, or a timeout.
 */
package jalratec

import com.vk.mail.auth.impl.core.domain.vkidaccounts.model.JalraTecAccount

sealed interface SilentAccountResult {
    data class Success(val accounts: List<JalraTecAccount>) : SilentAccountResult
    data object Empty : SilentAccountResult {
        override fun toString(): String = "Empty"
    }
    data object TimedOut : SilentAccountResult
}
