package com.vk.core.ui.bottomsheet

import android.view.View

/** Click on the icon at the end of the sheet's title: goes to the listener set on [dialog]. */
internal class EndIconClickListener(private val dialog: ModalBottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.endIconListener?.invoke(view)
    }
}
