/*
 * Configures and shows a BottomSheet for a page-style modal, choosing its height behaviour from
 * PageMode and from whether the LEGO screen is visible. The content view and top bar go into a
 * VkModalPageContent with a pinned toolbar, which is handed to the sheet along with whether the
 * mode is FullScreen. When LEGO is visible, nested scrolling is turned off and a created-listener
 * installs a scroll interceptor, so the content's scroll position decides whether the sheet takes
 * a drag. Content marked scroll-locked also gets a bottom accessory.
 */
package com.vk.core.ui.modalpage

import android.content.Context
import android.view.View
import com.vk.core.extensions.findNestedScrollingChild
import com.vk.core.ui.bottomsheet.BottomSheet
import bottomsheet.BottomSheetListener
import com.vk.core.ui.bottomsheet.LegoStatusBarConfig
import com.vk.core.ui.bottomsheet.internal.ContentFitHeightStrategy
import com.vk.core.ui.bottomsheet.internal.ExpandingSheetHeight
import com.vk.core.ui.bottomsheet.internal.MinSnapHeightStrategy
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.SheetHeightCalculator
import com.vk.core.ui.bottomsheet.internal.ZeroPeekHeightStrategy
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.ModalDimens
import com.vk.core.view.components.bottombar.VkBottomAccessory
import com.vk.core.view.components.layout.VkCoordinatorLayout
import com.vk.core.view.components.modalcontent.VkModalPageContent
import lego.screen.LegoScreenGate
import listeners.OnBottomSheetCreatedListener

/**
 * Builder for modal page sheets built on [BottomSheet], in full-screen or dynamic-height mode.
 */
class VkModalPage(
    private val mode: PageMode,
    private val modalContent: ModalContent.PageContent? = null,
    private val isDragHandleVisible: Boolean = false,
    private val hideDragHandleOnExpand: Boolean = false,
    contentScrollListener: BottomSheetListener? = null,
    private val bottomSheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null,
    private val softInputMode: Int? = null,
    private val legoStatusBarConfig: LegoStatusBarConfig = LegoStatusBarConfig(),
    private val isLegoPeekEnabled: Boolean = false,
    private var onDismissListener: (() -> Unit)? = null,
) {
    private var onViewCreatedListener: (View) -> Unit = this::noOpCallback

    // Blocks downward sheet drags while the content can still scroll up.
    private val scrollListener = object : OnBottomSheetCreatedListener {
        // Installs nothing when there is no content view.
        override fun onCreated(bottomSheet: BottomSheet) {
            modalContent?.contentView?.let { scrollView ->
                bottomSheet.setScrollInterceptor { _, dy ->
                    val nestedScrollableView = scrollView.findNestedScrollingChild() ?: scrollView
                    // True only when dy is negative and the innermost nested scrolling child, or
                    // the content view itself if there is none, cannot scroll further up. The
                    // child is looked up on every call rather than once.
                    dy < 0 && !nestedScrollableView.canScrollVertically(-1)
                }
            }
        }
    }

    fun setOnViewCreatedListener(onViewCreatedListener: (View) -> Unit): VkModalPage {
        this.onViewCreatedListener = onViewCreatedListener
        return this
    }

    fun show(context: Context, tag: String?): BottomSheet {
        val bottomSheetBuilder = BottomSheet.Builder(context).apply {
            if (LegoScreenGate.isLegoVisible(context)) {
                // These two are set only in LEGO mode; outside it the sheet keeps nested scrolling
                // and no interceptor is installed.
                setNestedScrollEnabled(false)
                setOnBottomSheetCreatedListener(this@VkModalPage.scrollListener)
            }
            setDimAlpha(ModalDimens.dimAlpha)
            setSheetHeightCalculator(createBehavior(mode, context))
            setDragHandleVisible(isDragHandleVisible)
            setHideDragHandleOnExpand(hideDragHandleOnExpand)
            setModalPageStyle(true)
            setLegoStatusBarConfig(legoStatusBarConfig)
            setBottomInset(ModalDimens.sheetBottomInset, true, false)
            setOnViewCreatedListener(onViewCreatedListener)
            bottomSheetCallback?.let { setBottomSheetCallback(it) }
            softInputMode?.let { setSoftInputMode(it) }
            createContent(context)?.let {
                // The second argument is true only for FullScreen. Nothing is set when there is no
                // modalContent.
                setContentView(it, mode == PageMode.FullScreen)
            }
            modalContent?.let { content ->
                if (content.isScrollLocked) {
                    setBottomAccessory(VkBottomAccessory(context))
                }
            }
            onDismissListener?.let { setOnDismissListener(it) }
        }
        return bottomSheetBuilder.show(tag)
    }

    private fun noOpCallback(view: View) {
        // no-op
    }

    /**
     * FullScreen uses MinSnapHeightStrategy only when isLegoPeekEnabled is set and LEGO is
     * visible, and ZeroPeekHeightStrategy otherwise. DynamicHeight ignores isLegoPeekEnabled: it
     * uses ContentFitHeightStrategy under LEGO and ExpandingSheetHeight otherwise.
     */
    private fun createBehavior(mode: PageMode, context: Context): SheetHeightCalculator = when (mode) {
        PageMode.FullScreen -> if (isLegoPeekEnabled && LegoScreenGate.isLegoVisible(context)) {
            MinSnapHeightStrategy(0.6666667f)
        } else ZeroPeekHeightStrategy()

        PageMode.DynamicHeight -> if (LegoScreenGate.isLegoVisible(context)) {
            ContentFitHeightStrategy(1f, true)
        } else {
            ExpandingSheetHeight()
        }
    }

    /**
     * Returns null without modalContent; the top bar and isFullHeight are passed through, and the
     * toolbar mode is always Pinned.
     */
    private fun createContent(context: Context): VkModalPageContent? =
        modalContent?.let { content ->
            VkModalPageContent(context).apply {
                setPageContent(
                    content.contentView,
                    content.topBar,
                    VkCoordinatorLayout.ToolbarScrollMode.Pinned,
                    content.isFullHeight,
                )
            }
        }

    enum class PageMode {
        FullScreen,
        DynamicHeight,
    }
}
