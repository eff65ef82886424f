/*
 * Models an account-transfer outcome: a success carrying need_card and already_transferred flags,
 * or an error with a code and message texts.
 */
package ru.pelraro.cloud.auth_problems.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

sealed interface TransferAccountResponse {
    @Serializable
    data class TransferAccountSuccess(
        @SerializedName("need_card")
        private val needCard: Boolean,
        @SerializedName("already_transferred")
        private val alreadyTransferred: Boolean
    ) : TransferAccountResponse

    @Serializable
    data class TransferAccountError(
        val code: Int = 0,
        val error: String = "",
        val errorDescription: String = ""
    ) : TransferAccountResponse {
        companion object {
            /**
             * Builds an error from an exception; its message becomes the error text (a null
             * message turns into "null"), with a fixed Russian retry-later description.
             */
            fun commonError(exception: Exception) =
                TransferAccountError(error = exception.message.toString(),
                    errorDescription = "Ошибка переноса. Попробуйте повторить позднее.")
        }
    }
}
