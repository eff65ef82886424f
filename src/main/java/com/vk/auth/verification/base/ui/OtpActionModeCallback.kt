package com.vk.auth.verification.base.ui

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.clipboard.ClipboardReader

/** Text actions of a code cell: a paste puts the copied code into the cells from [editPosition] on. */
class OtpActionModeCallback(
    private val otpClipboardManager: ClipboardReader,
    private val inputCallback: OtpInputCallback,
    private val editPosition: Int,
    private val digitsNum: Int,
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId != android.R.id.paste) return false
        val code = otpClipboardManager.getClipboardText()?.take(digitsNum - editPosition)
        if (!code.isNullOrEmpty()) {
            inputCallback.onInput(value = code, position = editPosition, isPasteAction = true)
        }
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) = Unit
}
