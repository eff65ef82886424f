package com.vk.core.ui.modal

import android.view.View
import com.vk.core.view.components.modalcontent.VkModalCardContent

/** What a [VkModal] shows: a page (a view under an optional top bar) or a card. */
sealed class ModalContent {

    class PageContent(
        val contentView: View,
        val topBar: View? = null,
        val isFullHeight: Boolean = false,
        val isScrollLocked: Boolean = false,
    ) : ModalContent() {
        /** The same page, filling the height it is given. */
        fun setFullHeight(): PageContent = PageContent(contentView, topBar, true, isScrollLocked)
    }

    sealed class CardContent : ModalContent() {
        abstract val hasCloseButton: Boolean

        /** A card laid out by [VkModalCardContent] from its parts. */
        class DefaultCardContent(
            val topContent: VkModalCardContent.TopContent? = null,
            val topSlot: View? = null,
            val mainContent: VkModalCardContent.MainContent? = null,
            val bottomContent: View? = null,
            val buttonsContent: VkModalCardContent.ButtonsContent? = null,
            val isWithPaddings: Boolean = true,
            override val hasCloseButton: Boolean = false,
        ) : CardContent()

        class CustomCardContent(
            val contentView: View,
            override val hasCloseButton: Boolean = false,
        ) : CardContent()
    }
}
