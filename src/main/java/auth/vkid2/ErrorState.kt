/*
 * Describes an error either as a raw throwable or as a title resource plus a message. Only the
 * second kind converts itself into a titled ErrorInfo for display.
 */
package auth.vkid2

import android.content.Context
import androidx.annotation.StringRes
import app.api.error.ApiError
import app.auth.error.ErrorInfo
import com.vk.api.sdk.exceptions.ApiErrorViewType

internal sealed interface ErrorState {

    class ThrowableErrorState(val throwable: Throwable) : ErrorState
    class MessageErrorState(@param:StringRes private val titleRes: Int, private val message: String) : ErrorState {
        /**
         * The title is resolved from the given context at call time, and the attached ApiError
         * uses the ALERT view type.
         */
        fun toUiModel(context: Context) = ErrorInfo.TitledError(
            message, context.getString(titleRes), ApiError(
                id = "",
                type = ApiErrorViewType.ALERT,
            )
        )
    }
}
