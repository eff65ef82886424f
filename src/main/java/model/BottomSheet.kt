/*
 * Describes a bottom sheet as an immutable set of optional fields: tag, icon, title, message, up
 * to three labelled buttons and a cancel listener. The constructor is private, so instances come
 * only from Builder. Its setters store values and return the builder for chaining. build copies
 * whatever was set and leaves unset fields null. Each button pairs a title with a ClickListener in
 * WebAppBottomSheetButtonInfo.
 */
package model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

class BottomSheet private constructor(
    val tag: String?,
    val icon: Drawable?,
    val iconRes: Int?,
    val iconUrl: String?,
    val isCircle: Boolean?,
    val title: CharSequence?,
    val message: CharSequence?,
    val primaryButton: WebAppBottomSheetButtonInfo?,
    val secondaryButton: WebAppBottomSheetButtonInfo?,
    val neutralButton: WebAppBottomSheetButtonInfo?,
    val cancelListener: CancelListener?
) {
    interface CancelListener {
        fun onCancel()
    }

    interface ClickListener {
        fun onClick()
    }

    interface SheetListener {
        fun onPrimaryClick()

        fun onSecondaryClick()

        fun onCancel()
    }

    /**
     * Being a data class, two infos with an equal title and the same listener compare equal.
     */
    data class WebAppBottomSheetButtonInfo(
        val title: CharSequence,
        val clickListener: ClickListener
    )

    class Builder {
        private var tag: String? = null
        private var iconRes: Int? = null
        private var icon: Drawable? = null
        private var iconUrl: String? = null
        private var isCircle: Boolean? = null
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var primaryButton: WebAppBottomSheetButtonInfo? = null
        private var secondaryButton: WebAppBottomSheetButtonInfo? = null
        private var neutralButton: WebAppBottomSheetButtonInfo? = null
        private var cancelListener: CancelListener? = null

        /**
         * Replaces any earlier neutral button, so calling twice keeps only the last title and
         * listener.
         */
        fun setNeutralButton(title: CharSequence, listener: ClickListener) = apply {
            this.neutralButton = WebAppBottomSheetButtonInfo(title, listener)
        }

        fun setTitle(title: CharSequence?) = apply {
            this.title = title
        }

        /**
         * Stores only the resource id; nothing here resolves it to a drawable.
         */
        fun setIconRes(@DrawableRes iconRes: Int) = apply {
            this.iconRes = iconRes
        }

        /**
         * Sets the URL and the circle flag together, so calling again with nulls clears both.
         */
        fun setIconUrl(iconUrl: String?, isCircle: Boolean?) = apply {
            this.iconUrl = iconUrl
            this.isCircle = isCircle
        }

        fun setMessage(message: CharSequence?) = apply {
            this.message = message
        }

        /**
         * Takes a non-null tag, so once set the tag cannot be cleared back to null.
         */
        fun setTag(tag: String) = apply {
            this.tag = tag
        }

        /**
         * Like the other button setters, it overwrites any earlier primary button.
         */
        fun setPrimaryButton(title: CharSequence, listener: ClickListener) = apply {
            this.primaryButton = WebAppBottomSheetButtonInfo(title, listener)
        }

        fun setSecondaryButton(title: CharSequence, listener: ClickListener) = apply {
            this.secondaryButton = WebAppBottomSheetButtonInfo(title, listener)
        }

        fun setCancelListener(onCancelListener: CancelListener?) = apply {
            this.cancelListener = onCancelListener
        }

        /**
         * Each call creates a new BottomSheet from the current values. One builder can therefore
         * produce several sheets, and later setter calls don't change sheets already built.
         */
        fun build() = BottomSheet(
            tag,
            icon,
            iconRes,
            iconUrl,
            isCircle,
            title,
            message,
            primaryButton,
            secondaryButton,
            neutralButton,
            cancelListener
        )
    }
}
