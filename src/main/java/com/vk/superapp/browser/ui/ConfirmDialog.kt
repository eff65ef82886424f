/*
 * Shows a bottom-sheet confirmation with a title, an optional icon and two buttons, and reports
 * clicks and cancellation to a caller-supplied callback. setParams must be called before the
 * dialog is created, because onCreateDialog reads params only once to fill the views. The negative
 * button reports the click and then dismisses the sheet. The positive button reports the click,
 * puts itself into loading state and disables the negative button, but leaves the sheet open for
 * the caller to close.
 */
package com.vk.superapp.browser.ui

import resources.LayoutIds
import resources.ViewIds
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.view.components.button.VkButton
import dialogs.DialogFragmentAttacher
import view.click.findAndSetOnClick

class ConfirmDialog : BottomSheet() {

    data class Params(
        val title: String,
        val iconRes: Drawable?,
        val positiveButtonText: String,
        val negativeButtonText: String,
        val callback: Callback,
    )

    interface Callback {
        fun onNegativeButtonClicked()
        fun onPositiveButtonClicked()
        fun onCancel()
    }

    /**
     * Null until setParams is called; every use goes through safe calls, so null skips the text,
     * the icon and all callbacks.
     */
    private var params: Params? = null

    fun setParams(params: Params?) {
        this.params = params
    }

    /**
     * Fires for back-press or outside-tap cancellation, not for the dismiss() in onNegativeClick.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        params?.callback?.onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 仅为构造时的副作用而创建
        DialogFragmentAttacher(this)

        val layout = LayoutInflater.from(context).inflate(
            LayoutIds.confirm_dialog,
            null,
            false
        )

        val title = layout.findAndSetOnClick<TextView>(ViewIds.title)
        val icon = layout.findAndSetOnClick<AppCompatImageView>(ViewIds.icon)
        params?.iconRes?.let { icon.setImageDrawable(it) }

        val btnNegative = layout.findAndSetOnClick<Button>(ViewIds.negative_button)
        val btnPositive = layout.findAndSetOnClick<VkButton>(ViewIds.positive_button)

        params?.title?.let { title.text = it }
        params?.negativeButtonText?.let { btnNegative.text = it }
        btnNegative.setThrottledClickAction(::onNegativeClick)
        params?.positiveButtonText?.let { btnPositive.text = it }
        btnPositive.setThrottledClickAction {
            onPositiveClick(btnPositive, btnNegative, it)
        }

        setContentView(layout)
        return super.onCreateDialog(savedInstanceState)
    }

    private fun onNegativeClick(view: View) {
        params?.callback?.onNegativeButtonClicked()
        dismiss()
    }

    private fun onPositiveClick(
        positiveButton: VkButton,
        negativeButton: Button,
        view: View,
    ) {
        params?.callback?.onPositiveButtonClicked()
        // Disabling the negative button blocks a second choice while the caller's positive work
        // runs.
        positiveButton.setLoading(true)
        negativeButton.isEnabled = false
    }

}
