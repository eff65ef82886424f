package com.vk.core.ui.modal

import android.content.res.Resources

/** Sizes shared by modal cards and pages, in pixels of the system display. */
object ModalDimens {
    private val density: Float get() = Resources.getSystem().displayMetrics.density

    /** Opacity of the dim behind a modal. */
    const val dimAlpha: Float = 0.4f

    val cornerRadius: Float get() = 16 * density
    val sheetTopInset: Float get() = 12 * density
    val sheetBottomInset: Int get() = (8 * density).toInt()
}
