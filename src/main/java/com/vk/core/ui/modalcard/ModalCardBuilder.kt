/*
 * Builds a BottomSheet for a card-style modal from optional content and options, shows it, and
 * keeps the returned dialog so the card's close button can dismiss it. show() branches on whether
 * the LEGO screen is visible: bottom corners are rounded only outside LEGO, and inside it a drag
 * handle and a height strategy are set. With LEGO and an adjustResize soft input mode, window
 * resizing is swapped for adjustNothing and a BottomInsetTranslator on the content view moves the
 * keyboard-sensitive part instead. Content is wrapped in an inflated card layout with an optional
 * close button before being set as the sheet's custom view.
 */
package com.vk.core.ui.modalcard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setVisible
import com.vk.core.ui.LayoutIds
import com.vk.core.ui.ViewIds
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.LegoStatusBarConfig
import com.vk.core.ui.bottomsheet.internal.ExpandingSheetHeight
import com.vk.core.ui.bottomsheet.internal.ModalBottomSheetBehavior
import com.vk.core.ui.bottomsheet.internal.ZeroPeekHeightStrategy
import com.vk.core.ui.modal.ModalContent
import com.vk.core.ui.modal.ModalDimens
import com.vk.core.util.ScreenUtils
import com.vk.core.view.components.modalcontent.VkModalCardContent
import icons.IconResources
import lego.screen.LegoScreenGate
import theme.ThemeAttrs

/**
 * Builder for modal card dialogs built on [BottomSheet].
 */
class ModalCardBuilder(
    private var modalContent: ModalContent.CardContent? = null,
    private val swipeEnabled: Boolean = true,
    private val bottomSheetCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null,
    private val softInputMode: Int? = null,
    private val legoStatusBarConfig: LegoStatusBarConfig = LegoStatusBarConfig(),
    private val isFullScreenOnTablet: Boolean = false,
    private var onDismissListener: (() -> Unit)? = null,
) {

    /**
     * Assigned from the result of show(); while it is null, onCloseClick does nothing.
     */
    private var dialog: BottomSheet? = null
    private var onViewCreatedListener: (View) -> Unit = this::noOpCallback

    fun setOnViewCreatedListener(onViewCreatedListener: (View) -> Unit): ModalCardBuilder {
        this.onViewCreatedListener = onViewCreatedListener
        return this
    }

    fun show(context: Context, tag: String?): BottomSheet {
        val lego = LegoScreenGate.isLegoVisible(context)
        // Needs both conditions; in every other case the requested soft input mode is passed
        // through untouched and no translator is attached.
        val applyLegoImeInsets = lego && isAdjustResize(softInputMode)
        return BottomSheet.Builder(context).apply {
            setDimAlpha(ModalDimens.dimAlpha)

            if (!lego) {
                setBottomLeftCornerRadius(ModalDimens.cornerRadius)
                setBottomRightCornerRadius(ModalDimens.cornerRadius)
            }

            setTopLeftCornerRadius(ModalDimens.cornerRadius)
            setTopRightCornerRadius(ModalDimens.cornerRadius)
            setSwipeEnabled(swipeEnabled)
            setOnViewCreatedListener(onViewCreatedListener)
            bottomSheetCallback?.let { setBottomSheetCallback(it) }
            setLegoMode(lego)
            setLegoStatusBarConfig(legoStatusBarConfig)
            applySoftInputMode(applyLegoImeInsets)

            if (lego) {
                setDragHandleVisible(true)
                // Full-screen with zero peek only when the flag is set and the device is a tablet;
                // phones and the default case get an expanding height.
                if (isFullScreenOnTablet && ScreenUtils.isTablet(context)) {
                    setSheetHeightCalculator(ZeroPeekHeightStrategy())
                    setFullScreen(true)
                } else {
                    setSheetHeightCalculator(ExpandingSheetHeight())
                }
            }

            setNavigationBarInsetsEnabled(false)

            // With LEGO adjustResize, [ViewIds.translationTargetId] is translated upward
            // by the IME height so the keyboard doesn't cover it.
            createContent(context)?.let { view ->
                applyCardBackground(view)
                if (applyLegoImeInsets) {
                    ViewCompat.setOnApplyWindowInsetsListener(view, BottomInsetTranslator())
                }
                setCustomView(view)
            }
            onDismissListener?.let { setOnDismissListener(it) }
        }.show(tag).also { dialog = it }
    }

    /**
     * The bit operation keeps every bit outside SOFT_INPUT_MASK_ADJUST. For example, adjustResize
     * combined with a state-visible flag keeps the state flag and ends up with adjustNothing as
     * its adjust part. A null softInputMode leaves the sheet's default.
     */
    private fun BottomSheet.Builder.applySoftInputMode(applyLegoImeInsets: Boolean) {
        softInputMode?.let { mode ->
            if (!applyLegoImeInsets) {
                setSoftInputMode(mode)
            } else {
                // The adjust bits are replaced with adjustNothing; the IME offset is applied
                // by BottomInsetTranslator instead.
                setSoftInputMode(mode and SOFT_INPUT_MASK_ADJUST.inv() or SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    private fun wrapInCard(content: View, hasCloseButton: Boolean): View {
        val cardLayout = LayoutInflater.from(content.context)
            .inflate(LayoutIds.modalCardLayout, null, false) as ViewGroup

        (content.parent as? ViewGroup)?.removeView(content)
        // The view is detached from any current parent first, because a view can have only one
        // parent and addView would throw otherwise. Index 0 places the content before the layout's
        // own children, such as the close button.
        cardLayout.addView(content, 0)

        // The null-safe calls let a layout without the close button id work; the button is then
        // neither wired nor shown.
        val closeImageView = cardLayout.findViewById<ImageView>(ViewIds.closeButtonId)
        closeImageView?.setOnClickListener {
            onCloseClick(it)
        }
        closeImageView?.setVisible(hasCloseButton)
        // In LEGO mode the close button uses the LEGO close icon and tint.
        if (hasCloseButton && LegoScreenGate.isLegoVisible(content.context)) {
            closeImageView?.setImageResource(IconResources.ic_close)
            closeImageView?.setColorFilter(content.context.resolveColor(ThemeAttrs.close_icon_tint))
        }
        return cardLayout
    }

    private fun onCloseClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * Returns null when there is no modalContent, and show() then sets no custom view. Both
     * content kinds go through wrapInCard with their own hasCloseButton flag.
     */
    private fun createContent(context: Context): View? =
        modalContent?.let { content ->
            when (content) {
                is ModalContent.CardContent.DefaultCardContent -> wrapInCard(
                    VkModalCardContent(context).apply {
                        setTop(content.topContent)
                        setTopSlot(content.topSlot)
                        setMain(content.mainContent)
                        setBottomContent(content.bottomContent)
                        setButtons(content.buttonsContent)
                        setWithPaddings(content.isWithPaddings)
                    },
                    content.hasCloseButton,
                )

                is ModalContent.CardContent.CustomCardContent ->
                    wrapInCard(content.contentView, content.hasCloseButton)
            }
        }

    /**
     * A null mode gives false. Masking drops the state bits, so only the adjust part is compared
     * with adjustResize.
     */
    private fun isAdjustResize(mode: Int?): Boolean =
        mode?.and(SOFT_INPUT_MASK_ADJUST) == SOFT_INPUT_ADJUST_RESIZE

    private fun noOpCallback(view: View) {
        // no-op
    }

    /**
     * Runs on the wrapped card view and replaces whatever background the inflated layout had.
     */
    private fun applyCardBackground(view: View) {
        view.background = GradientDrawable().apply {
            setColor(view.context.resolveColor(ThemeAttrs.background_elevated_secondary))
            cornerRadius = ModalDimens.sheetTopInset
        }
    }

}
