/*
 * Shows a bottom sheet that reports an order result as success or failure, taking its icon, tint,
 * title and message from the chosen mode. show inflates the layout and has bindContent fill it. It
 * then opens the sheet and stores it, so the field is set only after the button listener is
 * attached. The message is a format string with the app or game label inserted, and the button
 * label depends on the same flag. Each button press clears the field, and onClose runs once per
 * press, through the dismiss listener or directly.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.BottomSheet
import icons.IconResources
import res.LayoutIds
import res.StringRes
import res.ViewIds
import app.resids.ResourceIds

internal class VkOrderResultSheetDialog(
    private val context: Context
) {

    internal enum class Mode(
        val iconRes: Int,
        val colorRes: Int,
        val textRes: Int,
        val messageRes: Int
    ) {
        POSITIVE(
            iconRes = IconResources.positiveIcon,
            colorRes = ResourceIds.positiveColorAttr,
            textRes = StringRes.positiveTitle,
            messageRes = StringRes.positiveMessage
        ),
        NEGATIVE(
            iconRes = IconResources.negativeIcon,
            colorRes = ResourceIds.negativeColorAttr,
            textRes = StringRes.negativeTitle,
            messageRes = StringRes.negativeMessage
        )
    }

    private var sheet: BottomSheet? = null

    private fun bindContent(
        view: View,
        mode: Mode,
        isGame: Boolean,
        onClose: (() -> Unit)?
    ) {
        val statusIconView = view.findViewById<ImageView>(ViewIds.statusIcon)
        val primaryTextView = view.findViewById<TextView>(ViewIds.statusTitle)
        val secondaryTextView = view.findViewById<TextView>(ViewIds.statusMessage)
        val doneButton = view.findViewById<Button>(ViewIds.statusButton)

        statusIconView.setImageResource(mode.iconRes)
        statusIconView.setColorFilter(
            context.resolveColor(mode.colorRes)
        )

        primaryTextView.setText(mode.textRes)

        // For example, a game gets the game label inserted into the mode's message and also gets
        // the game button text; any other app gets the app versions of both.
        val brandingResId = if (isGame) StringRes.gameLabel else StringRes.appLabel
        secondaryTextView.text =
            context.getString(mode.messageRes, context.getString(brandingResId))

        doneButton.setText(if (isGame) StringRes.gameButtonText else StringRes.appButtonText)
        // Closing with the button calls onClose once, from the sheet's dismiss listener when
        // a sheet is open, otherwise here.
        doneButton.setOnClickListener {
            // Clearing the field before dismissing stops a later press from dismissing the same
            // sheet again. When no sheet is stored, the callback is called directly instead.
            val current = sheet
            sheet = null
            if (current != null) current.dismiss() else onClose?.invoke()
        }
    }

    fun show(
        isGame: Boolean,
        mode: Mode,
        onClose: (() -> Unit)? = null
    ) {
        val rootView = LayoutInflater.from(context).inflate(
            LayoutIds.orderResultSheet,
            null,
            false
        )

        bindContent(
            view = rootView,
            mode = mode,
            isGame = isGame,
            onClose = onClose
        )

        sheet = BottomSheet
            .Builder(context)
            .setCustomView(rootView)
            .setOnDismissListener { onClose?.invoke() }
            .show("")
    }
}
