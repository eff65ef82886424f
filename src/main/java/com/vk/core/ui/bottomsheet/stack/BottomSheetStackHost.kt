/*
 * Gives a stack page its context and the host dialog, and lets it ask to be dismissed.
 */
package com.vk.core.ui.bottomsheet.stack

import android.content.Context
import android.content.DialogInterface
import com.vk.core.ui.bottomsheet.BottomSheet

interface BottomSheetStackHost {
    val context: Context
    val dialog: DialogInterface?

    fun dismissPage(page: BottomSheet, allowingStateLoss: Boolean = false)
}
