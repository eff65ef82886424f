package com.vk.auth.verification.base.ui

/** What the cells of a code input report: text typed or pasted into a cell, and backspace. */
interface OtpInputCallback {
    fun onInput(value: String, position: Int, isPasteAction: Boolean)
    fun onBackspace(position: Int)
}
