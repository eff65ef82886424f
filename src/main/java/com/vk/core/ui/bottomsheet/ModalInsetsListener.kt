package com.vk.core.ui.bottomsheet

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Hands the sheet's window insets to the insets listener currently set on [dialog]. */
internal class ModalInsetsListener(private val dialog: ModalBottomSheetDialog) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        dialog.insetsListener.onApplyWindowInsets(view, insets)
}
