package com.vk.core.ui.bottomsheet.stack

import android.content.Context
import android.content.DialogInterface

import com.vk.core.ui.bottomsheet.BottomSheet

interface BottomSheetStackHost {
    val dialog: DialogInterface?
    val context: Context

    /**
     * Closes the given page; allowingStateLoss permits dismissal after the host state has been
     * saved.
     */
    fun dismissPage(page: BottomSheet, allowingStateLoss: Boolean = false)
}
