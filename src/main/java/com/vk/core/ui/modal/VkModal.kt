package com.vk.core.ui.modal

import android.content.Context
import android.view.View
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.modalcard.ModalCardBuilder
import com.vk.core.ui.modalpage.VkModalPage

/**
 * A modal of the design system: a card, or a page of full or content height. [show] builds it
 * with [ModalCardBuilder] or [VkModalPage].
 */
class VkModal(
    private val mode: Mode,
    private val modalContent: ModalContent? = null,
    private val onDismissListener: (() -> Unit)? = null,
    private val swipeEnabled: Boolean = true,
) {
    enum class Mode { Card, FullScreen, DynamicHeight }

    private var sheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null
    private var viewCreatedListener: ((View) -> Unit)? = null
    private var sheet: BottomSheet? = null

    fun setSheetCallback(callback: ModalBottomSheetBehavior.BottomSheetCallback?): VkModal = apply { sheetCallback = callback }

    fun setOnViewCreatedListener(listener: (View) -> Unit): VkModal = apply { viewCreatedListener = listener }

    fun show(context: Context, tag: String?): BottomSheet {
        val shown = if (mode == Mode.Card) {
            ModalCardBuilder(
                modalContent = modalContent as? ModalContent.CardContent,
                swipeEnabled = swipeEnabled,
                bottomSheetCallback = sheetCallback,
                onDismissListener = onDismissListener,
            ).apply { viewCreatedListener?.let { setOnViewCreatedListener(it) } }.show(context, tag)
        } else {
            VkModalPage(
                mode = if (mode == Mode.FullScreen) VkModalPage.PageMode.FullScreen else VkModalPage.PageMode.DynamicHeight,
                modalContent = modalContent as? ModalContent.PageContent,
                bottomSheetCallback = sheetCallback,
                onDismissListener = onDismissListener,
            ).apply { viewCreatedListener?.let { setOnViewCreatedListener(it) } }.show(context, tag)
        }
        sheet = shown
        return shown
    }

    fun dismiss() {
        sheet?.dismiss()
    }
}
