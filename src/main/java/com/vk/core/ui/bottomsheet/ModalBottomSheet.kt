package com.vk.core.ui.bottomsheet

import android.content.Context

/** A [BottomSheet] whose builder a screen extends to make its own sheet. */
open class ModalBottomSheet : BottomSheet() {

    /** Told which of the sheet's buttons was pressed. */
    interface BottomSheetActionListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    open class Builder(context: Context, vararg tracking: Any?) : BottomSheet.Builder(context, *tracking) {

        open fun create(): ModalBottomSheet = ModalBottomSheet()

        override fun createBottomSheet(): BottomSheet = create()
    }

    open class ModalBottomSheetBuilder(context: Context, vararg tracking: Any?) : Builder(context, *tracking)
}
