/*
 * Shows a modal bottom sheet that asks the user to confirm cancelling a game or app subscription.
 * show inflates the layout and binds the title, description, optional icon and both buttons. It
 * then builds and shows the sheet and stores it in sheet so the button handlers can dismiss it.
 * The sheet's dismiss listener reports onDismiss to CancelCallback, and the confirm button reports
 * onConfirm.
 */
package com.vk.superapp.browser.internal.ui.sheet

import res.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.ext.wrap
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.utils.DateFormatter2

/**
 * Диалог подтверждения отмены подписки.
 *
 */
internal class ConfirmSubscriptionCancelBottomSheet(
    private val context: Context,
    private val callback: CancelCallback
) {

    /**
     * Assigned only after the sheet is shown, but the click handlers read it at click time, so
     * they see the sheet that is on screen.
     */
    private var sheet: BottomSheet? = null

    fun show(gameSubscription: GameSubscription) {
        val view = LayoutInflater.from(context).inflate(R.layout.confirm_subscription_cancel_sheet, null, false)
        val isGame = gameSubscription.isGame
        bindView(view, gameSubscription, isGame)

        val builder = ModalBottomSheet.Builder(context)
            .setCustomView(view)
            .wrap()
            .setOnDismissListener { callback.onDismiss() }
            .show("")

        sheet = builder
    }

    private fun bindView(view: View, subscription: GameSubscription, isGame: Boolean) {
        val cancelButton = view.findViewById<Button>(R.id.cancel_button)
        val confirmButton = view.findViewById<Button>(R.id.unsubscribe_button)

        val title = view.findViewById<TextView>(R.id.subscription_title)
        val description = view.findViewById<TextView>(R.id.subscription_description)

        val iconContainer = view.findViewById<FrameLayout>(R.id.subscription_icon_container)

        // expireTime is narrowed to Int for DateFormatter2.formatRelativeDate, and the formatted
        // date fills the cancel-title string.
        val message = context.getString(R.string.subscription_cancel_title, DateFormatter2.formatRelativeDate(
                context,
                subscription.expireTime.toInt(),
                false,
                false
        ))
        title.text = message
        // isGame picks the game or app wording; both strings take the subscription title and the
        // application name as arguments.
        val resId = if (isGame) R.string.subscription_cancel_description_game else R.string.subscription_cancel_description_app
        description.text = context.getString(resId, subscription.title, subscription.applicationName)

        // A blank icon URL hides the icon container. Otherwise an image view from the superapp
        // image loader is added to it and loads the URL with ImageParams(14f).
        if (subscription.iconUrl.isBlank()) {
            iconContainer.visibility = View.GONE
        } else {
            val controller = SuperappBridges.superappImage.imageLoader.create(context)
            if (subscription.iconUrl.isNotBlank()) {
                iconContainer.addView(controller.view)
                controller.load(
                        subscription.iconUrl,
                        VKImageController.ImageParams(14f)
                )
            }
        }
        cancelButton.setOnClickListener {
            // Dismissing also fires the sheet's onDismiss, so the cancel button reaches the callback
            // directly only when there is no sheet; confirm may be followed by onDismiss.
            sheet?.dismiss() ?: callback.onDismiss()
        }
        confirmButton.setOnClickListener {
            sheet?.dismiss()
            callback.onConfirm()
        }
    }

    /**
     * Колбэк для информирования, что был был подтвержден или отменен диалог
     */
    interface CancelCallback {
        /**
         * Reached through the sheet's dismiss listener, or straight from the cancel button when no
         * sheet is held.
         */
        fun onDismiss()
        /**
         * Called only from the confirm button's handler, after it asks the sheet to dismiss.
         */
        fun onConfirm()
    }
}
