/*
 * Models the email stage as a closed set of MVI states: an idle placeholder, an editable input
 * form with loading, enable and error flags, and three completion variants carrying the email and
 * ShortUserInfo.
 */
package auth.email

import com.vk.emailforwarding.data.ShortUserInfo
import com.vk.mvi.MviState

/**
 * States of the email stage
 */
sealed interface EmailState : MviState {

    /**
     * A plain class, so instances compare by identity and carry no data.
     */
    class IdleState : EmailState

    data class InputEmail(
        val email: String,
        val isLoading: Boolean,
        val isEnabledContinue: Boolean,
        val errorText: String?,
        val isFirstStage: Boolean
    ) : EmailState

    data class RestoreCompletion(
        val email: String,
        val shortUserInfo: ShortUserInfo,
        val showRebindVkId: Boolean
    ) : EmailState

    data class VkIdCompletion(
        val email: String,
        val shortUserInfo: ShortUserInfo,
        val showRebindVkId: Boolean,
        val isLoading: Boolean
    ) : EmailState

    data class DeletedvkidCompletion(
        val email: String,
        val shortUserInfo: ShortUserInfo
    ) : EmailState
}
