package dialogs

import androidx.annotation.DrawableRes

/**
 * A dialog a mini app asks the host to show (SuperappUiRouterBridge.showDialog); built with
 * [Builder], every part is optional.
 */
class DialogInfo private constructor(
    val tag: String?,
    @DrawableRes val iconRes: Int?,
    val title: String?,
    val message: String?,
    val primaryButtonText: String?,
    val primaryButtonListener: ButtonListener?,
    val secondaryButtonText: String?,
    val secondaryButtonListener: ButtonListener?,
    val cancelListener: CancelListener?,
) {
    fun interface ButtonListener {
        fun onClick()
    }

    fun interface CancelListener {
        fun onCancel()
    }

    class Builder {
        private var tag: String? = null
        private var iconRes: Int? = null
        private var title: String? = null
        private var message: String? = null
        private var primaryButtonText: String? = null
        private var primaryButtonListener: ButtonListener? = null
        private var secondaryButtonText: String? = null
        private var secondaryButtonListener: ButtonListener? = null
        private var cancelListener: CancelListener? = null

        fun setTag(tag: String) = apply { this.tag = tag }

        fun setIconRes(@DrawableRes iconRes: Int) = apply { this.iconRes = iconRes }

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setPrimaryButton(text: String, listener: ButtonListener) = apply {
            primaryButtonText = text
            primaryButtonListener = listener
        }

        fun setSecondaryButton(text: String, listener: ButtonListener) = apply {
            secondaryButtonText = text
            secondaryButtonListener = listener
        }

        fun setCancelListener(listener: CancelListener) = apply { cancelListener = listener }

        fun build() = DialogInfo(
            tag, iconRes, title, message,
            primaryButtonText, primaryButtonListener,
            secondaryButtonText, secondaryButtonListener,
            cancelListener,
        )
    }
}
