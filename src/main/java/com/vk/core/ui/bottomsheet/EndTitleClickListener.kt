package com.vk.core.ui.bottomsheet

import android.view.View

/** Click on the title at the end of the sheet's header: goes to the listener set on [dialog]. */
internal class EndTitleClickListener(private val dialog: ModalBottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.endTitleListener?.invoke(view)
    }
}
