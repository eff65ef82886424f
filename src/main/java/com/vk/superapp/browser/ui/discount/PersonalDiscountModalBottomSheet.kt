/*
 * Shows a personal discount offer as a bottom sheet and reports how the user leaves it. The nested
 * Builder configures the sheet container and hands the discount, dialog type and two callbacks to
 * a new instance through companion setters. onCreateDialog then inflates one of three content
 * layouts by type and binds the title, rules link, timer and buttons. Button taps record an exit
 * reason and flags, and the positive button fetches a discount link over Rx. onDismiss disposes
 * that request and reports the close to both callbacks, using those flags and the time since
 * opening.
 */
package com.vk.superapp.browser.ui.discount

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import com.vk.core.extensions.ContextExtensions
import com.vk.core.extensions.addTo
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.internal.SheetHeightCalculator
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.ScreenUtils
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.base.js.bridge.data.PersonalDiscountDialogType
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.internal.ui.time.StaticTimerView
import com.vk.superapp.browser.ui.model.PersonalDiscountTransitionFrom
import com.vk.superapp.navigation.api.VkBridgeAnalytics
import com.vk.superapp.ui.SuperappUiConstants
import sdk.ui.VkSdkDialogFragmentAttacher
import discount.Discount
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.browser.AppBrowserPresenter
import resources.LayoutIds
import resources.ViewIds
import uikit.AttrIds
import uikit.StyleIds

/**
 * Inputs live in nullable fields that Builder sets after construction, not in arguments. All
 * lateinit views are assigned in onCreateDialog, so the bind methods may only run after those
 * lookups.
 */
internal class PersonalDiscountModalBottomSheet : BottomSheet() {

    private lateinit var avatarView: VKReplacerView
    private lateinit var titleView: TextView
    private lateinit var actualTimeView: View
    private lateinit var cancelView: View
    private lateinit var staticTimerView: StaticTimerView
    private lateinit var positiveView: TextView
    private lateinit var negativeView: TextView
    private lateinit var rulesView: TextView

    /**
     * Set when the rules link is tapped; onDismiss uses it to decide whether the sheet closed
     * without any touch.
     */
    private var linkClicked = false
    /**
     * Set on a positive tap before the link request starts, so a failed request still counts as a
     * positive click in onDismiss.
     */
    private var positiveClicked = false

    /**
     * Only the GIFT layout fills these three; for other types they stay null and updateThemeLayout
     * does nothing.
     */
    private var lightThemeImage: ImageView? = null

    private var darkThemeImage: ImageView? = null

    private var imageContainer: FrameLayout? = null

    private var dialogCallback: DialogCallback? = null
    private var extendedStatCallback: ExtendedStatCallback? = null
    private var personalDiscountData: Discount? = null
    private var dialogType: PersonalDiscountDialogType? = null
    /**
     * Wall-clock millis taken in onCreateDialog; onDismiss subtracts it to get the seconds spent.
     */
    private var openTimeMillis: Long = 0
    /**
     * Stays null unless a button was tapped; onDismiss then reports SWIPE_DOWN.
     */
    private var exitReason: VkBridgeAnalytics.PersonalDiscountExitReason? = null
    /**
     * Holds the link request. It is disposed in onDismiss, and after that RxJava disposes anything
     * added to it at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Hides the view when the banner has no rules URL, and in that case sets no click action.
     * Otherwise it makes the link spans already in the layout text clickable and draws them
     * without underline.
     */
    private fun bindRules() {
        val url = personalDiscountData?.banner?.rulesUrl

        if (url == null) {
            rulesView.visibility = View.GONE
            return
        }

        // LinkMovementMethod lets the spans inside the text receive taps.
        rulesView.movementMethod = LinkMovementMethod.getInstance()
        // Copies the text inflated from the layout so that new spans can be set on it.
        val style = SpannableString(rulesView.text)
        val underLines = style.getSpans(0, style.length, URLSpan::class.java)
        for (span in underLines) {
            val linkUrl = span.url
            // Replaces each link with one drawn without underline
            style.setSpan(
                object : URLSpan(linkUrl) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                style.getSpanStart(span),
                style.getSpanEnd(span),
                0
            )
        }
        rulesView.text = style

        // The reported URL is the banner's rulesUrl, not any span URL. The tap marks the link as
        // touched and notifies both callbacks.
        rulesView.setThrottledClickAction {
            linkClicked = true
            dialogCallback?.onRulesLinkClicked(url)
            extendedStatCallback?.onRulesTapped(personalDiscountData?.banner?.bannerType)
        }
    }

    /**
     * Swaps the avatar placeholder view for the image loader's view and loads the user's largest
     * photo as a circle with the shared placeholder. A null discount leaves the placeholder in
     * place.
     */
    private fun bindAvatar(personalDiscountData: Discount?) {
        if (personalDiscountData == null) {
            return
        }
        val superappImageBridge = SuperappBridges.superappImage.imageLoader
        val avatarImageController = superappImageBridge.create(requireContext())
        avatarView.replaceWith(avatarImageController.view)

        val imageUrl = personalDiscountData.user?.photo?.largestSize?.url
        val onLoaded = VKImageController.ImageParams(
            placeholder = SuperappUiConstants.placeholder,
            isCircle = true
        )
        avatarImageController.load(imageUrl, onLoaded)
    }

    /**
     * In night mode it shows the dark image with 20dp vertical margins, otherwise the light image
     * with 5dp margins. It runs at creation and on each configuration change, so a theme switch
     * while the sheet is open updates the picture.
     */
    private fun updateThemeLayout() {
        val isNightMode = ScreenUtils.isDarkTheme(requireContext())
        val lightImage = lightThemeImage
        val darkImage = darkThemeImage
        val container = imageContainer
        if (lightImage != null && darkImage != null && container != null) {
            lightImage.visibility = if (isNightMode) View.GONE else View.VISIBLE
            darkImage.visibility = if (isNightMode) View.VISIBLE else View.GONE
            // Margins change only when the container's params are FrameLayout params; assigning
            // layoutParams again applies the new margins.
            val layoutParams = container.layoutParams as? FrameLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.topMargin = ScreenUtils.dp(if (isNightMode) 20 else 5)
                layoutParams.bottomMargin = ScreenUtils.dp(if (isNightMode) 20 else 5)
                container.layoutParams = layoutParams
            }
        }
    }

    /**
     * Each button records its own exit reason before acting, and onDismiss reports that reason.
     * The negative and close buttons both close the sheet first and then call onActionClicked.
     */
    private fun bindClickListeners() {
        positiveView.setThrottledClickAction {
            exitReason = VkBridgeAnalytics.PersonalDiscountExitReason.POSITIVE_BUTTON
            positiveClicked = true
            loadDiscount()
        }

        negativeView.setThrottledClickAction {
            exitReason = VkBridgeAnalytics.PersonalDiscountExitReason.ACTION_BUTTON
            // Closing is skipped when the fragment is no longer added or its dialog is not
            // showing.
            if (isAdded && dialog?.isShowing == true) {
                closeSheet()
            }
            dialogCallback?.onActionClicked()
        }

        cancelView.setThrottledClickAction {
            exitReason = VkBridgeAnalytics.PersonalDiscountExitReason.CLOSE_ICON
            if (isAdded && dialog?.isShowing == true) {
                closeSheet()
            }
            dialogCallback?.onActionClicked()
        }
    }

    /**
     * Requests the discount link on the IO dispatcher and disables the positive button on
     * subscription. A returned link closes the sheet and goes to onLinkOpened with the banner
     * type. A null link shows the result's error message as a short toast and leaves the sheet
     * open.
     */
    private fun loadDiscount() {
        val loadFlow = SuperappBridges.superappApi.discount

        val disposable = loadFlow.getDiscountLink(CoreDispatchers.IO)
            .doOnSubscribe {
                positiveView.isEnabled = false
            }
            .q {
                positiveView.isEnabled = true
            }
            .subscribe { result ->
                val link = result.link
                if (link != null) {
                    if (isAdded && dialog?.isShowing == true) {
                        closeSheet()
                    }
                    dialogCallback?.onLinkOpened(
                        link,
                        personalDiscountData?.banner?.bannerType
                    )
                } else {
                    Toast.makeText(context, result.errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        // Tracked so that onDismiss can cancel a request that is still running.
        disposable.addTo(disposables)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateThemeLayout()
    }

    /**
     * Builds the content in this order: record the open time, inflate the type-specific image and
     * text layouts, then look up the shared views. Only when discount data is present does it bind
     * the title, rules, timer and buttons.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        openTimeMillis = System.currentTimeMillis()
        VkSdkDialogFragmentAttacher(this)

        val dialog = super.onCreateDialog(savedInstanceState)

        val contentContainer = dialog.findViewById<FrameLayout>(ViewIds.content_container)

        // GIFT uses theme-dependent images and a description only, and IMAGE_LARGE uses a large
        // avatar and a description. Every other type, including null and IMAGE, uses a small
        // avatar with both the banner title and the description.
        when (dialogType) {
            PersonalDiscountDialogType.GIFT -> {
                val imageLayoutCoordinator =
                    LayoutInflater.from(context).inflate(LayoutIds.gift_content, contentContainer, true)
                lightThemeImage = imageLayoutCoordinator.findViewById(ViewIds.light_image)
                darkThemeImage = imageLayoutCoordinator.findViewById(ViewIds.dark_image)
                imageContainer = imageLayoutCoordinator.findViewById(ViewIds.image_container)
                updateThemeLayout()

                val layoutTextContainer = dialog.findViewById<FrameLayout>(ViewIds.text_container)
                val textLayoutCoordinator =
                    LayoutInflater.from(context).inflate(LayoutIds.description_text, layoutTextContainer, true)
                val layoutTitleView = textLayoutCoordinator.findViewById<TextView>(ViewIds.description)
                // A missing description shows empty text.
                layoutTitleView.text = personalDiscountData?.banner?.description ?: ""
            }

            PersonalDiscountDialogType.IMAGE_LARGE -> {
                val imageLayoutCoordinator =
                    LayoutInflater.from(context).inflate(LayoutIds.large_image_content, contentContainer, true)
                avatarView = imageLayoutCoordinator.findViewById(ViewIds.large_avatar)
                bindAvatar(personalDiscountData)

                val layoutTextContainer = dialog.findViewById<FrameLayout>(ViewIds.text_container)
                val textLayoutCoordinator =
                    LayoutInflater.from(context).inflate(LayoutIds.description_text, layoutTextContainer, true)
                val layoutTitleView = textLayoutCoordinator.findViewById<TextView>(ViewIds.description)
                layoutTitleView.text = personalDiscountData?.banner?.description ?: ""
            }

            else -> {
                val imageLayoutCoordinator =
                    LayoutInflater.from(context).inflate(LayoutIds.avatar_content, contentContainer, true)
                avatarView = imageLayoutCoordinator.findViewById(ViewIds.avatar)
                bindAvatar(personalDiscountData)

                val layoutTextContainer = dialog.findViewById<FrameLayout>(ViewIds.text_container)
                val textLayoutCoordinator =
                    LayoutInflater.from(context).inflate(LayoutIds.avatar_text, layoutTextContainer, true)
                val layoutTitleView = textLayoutCoordinator.findViewById<TextView>(ViewIds.banner_title)
                layoutTitleView.text = personalDiscountData?.banner?.title
                val layoutDescriptionView =
                    textLayoutCoordinator.findViewById<TextView>(ViewIds.banner_description)
                layoutDescriptionView.text = personalDiscountData?.banner?.description
            }
        }
        // These views belong to the main sheet layout shared by all types, so they are looked up
        // after the type-specific inflation.
        titleView = dialog.findViewById(ViewIds.title)
        actualTimeView = dialog.findViewById(ViewIds.actual_time)
        staticTimerView = dialog.findViewById(ViewIds.static_timer)
        positiveView = dialog.findViewById(ViewIds.positive_button)
        negativeView = dialog.findViewById(ViewIds.negative_button)
        rulesView = dialog.findViewById(ViewIds.rules)
        cancelView = dialog.findViewById(ViewIds.cancel)

        // Without data the sheet shows only the inflated layouts; the rules, timer and click
        // listeners stay unbound.
        if (personalDiscountData == null) {
            return dialog
        }

        titleView.text = personalDiscountData?.banner?.title ?: ""

        // IMAGE gets the description text style for the title; all other types, GIFT and
        // IMAGE_LARGE included, get the bold body style.
        if (dialogType == PersonalDiscountDialogType.IMAGE) {
            titleView.setTextAppearance(StyleIds.VkTextAppearance_VkTextAppearance_Description_L)
        } else {
            titleView.setTextAppearance(StyleIds.VkTextAppearance_VkTextAppearance_TextRegularBodyBold)
        }

        bindRules()

        // Without an end time, both the timer and the actual-time view are hidden.
        val endTime = personalDiscountData?.endTime
        if (endTime == null) {
            staticTimerView.visibility = View.GONE
            actualTimeView.visibility = View.GONE
        } else {
            staticTimerView.updateTime(endTime)
        }

        bindClickListeners()

        return dialog
    }

    /**
     * Disposes any pending link request, then reports the close to dialogCallback and
     * extendedStatCallback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        disposables.dispose()

        // Example: tapping the rules and then swiping away gives showTooltip false but
        // shouldSendEvent true. A positive tap makes both false, and no touches leaves both true.
        val promoModalClosedWithoutTouches =
            personalDiscountData != null && !positiveClicked && !linkClicked
        val needToSendPromoModalClosedEvent =
            personalDiscountData != null && !positiveClicked

        dialogCallback?.onHidePromoModal(
            promoModalClosedWithoutTouches,
            PromoHideInfo(
                needToSendPromoModalClosedEvent,
                personalDiscountData?.banner?.bannerType
            )
        )

        // Integer division truncates: opened at 1000 ms and closed at 13500 ms gives 12 seconds.
        val timeSpent = ((System.currentTimeMillis() - openTimeMillis) / 1000).toInt()
        val reason = exitReason ?: VkBridgeAnalytics.PersonalDiscountExitReason.SWIPE_DOWN
        extendedStatCallback?.onDialogClosed(
            reason,
            timeSpent,
            personalDiscountData?.discountId,
            personalDiscountData?.banner?.bannerType
        )
    }

    /**
     * Collects everything the sheet needs. Every field here is non-null, so a sheet made by
     * createSheet always receives discount data.
     */
    class Builder internal constructor(
        context: Context,
        private val delegate: AppBrowserPresenter,
        private val personalDiscountData: Discount,
        private val dialogType: PersonalDiscountDialogType,
        private val fromSource: PersonalDiscountTransitionFrom?,
        private val dialogCallback: DialogCallback,
        private val extendedStatCallback: ExtendedStatCallback,
    ) : BottomSheet.Builder(context) {

        /**
         * Configures the container to fit its content, with no dragging, no horizontal padding,
         * 28dp corners and the theme's sheet background.
         */
        private fun setupContent(contentView: View) {
            setCustomView(contentView)
            setHeightCalculator(SheetBehavior(contentView))

            setBackgroundColor(ContextExtensions.resolveColor(getContext(), AttrIds.sheet_background))
            setDraggable(false)
            setFitToContent(true)
            setHorizontalPadding(0)
            setCornerRadius(ScreenUtils.dp(28).toFloat())

            // In a fullscreen presenter state with a dark theme the insets are consumed; otherwise
            // they pass through unchanged.
            setWindowInsetsListener { view, insets ->
                val isDarkTheme = ScreenUtils.isDarkTheme(getContext())
                if (delegate.getState().isFullscreen() && isDarkTheme) {
                    WindowInsetsCompat.CONSUMED
                } else {
                    insets
                }
            }

            // A fullscreen state opens the sheet expanded and adds navigation bar padding, except
            // on large screens.
            if (delegate.getState().isFullscreen()) {
                expand()

                if (!ScreenUtils.isLargeScreen(getContext())) {
                    applyNavigationBarPadding()
                }
            }
        }

        /**
         * Inflates the root with no parent and configures the container around it. It then creates
         * the fragment and injects the data, type and callbacks through the companion setters,
         * which can reach its private fields.
         */
        override fun createSheet(): BottomSheet {
            val rootView =
                LayoutInflater
                    .from(getContext())
                    .inflate(LayoutIds.sheet_main, null, false)

            setupContent(rootView)

            return PersonalDiscountModalBottomSheet().also {
                setPersonalDiscountData(it, personalDiscountData)
                setDialogType(it, dialogType)
                setDialogCallback(it, dialogCallback)
                setExtendedStatCallback(it, extendedStatCallback)
                setTransitionFrom(it, fromSource)
            }
        }
    }

    /**
     * Sizes the sheet to its content: the max height is the sheet's own height, and the snap
     * height is the ground height minus the sheet height. For example, ground 2000 px and sheet
     * 800 px give 1200.
     */
    private class SheetBehavior(contentView: View) : SheetHeightCalculator() {
        override fun shouldContinueSettling(): Boolean = true

        override fun calculateMaxHeight(
            sheetHeight: Int,
            sheetGroundHeight: Int,
            sheetToolbarHeight: Int
        ): Int = sheetHeight

        override fun calculateSnapHeight(
            sheetHeight: Int,
            sheetGroundHeight: Int,
            sheetToolbarHeight: Int
        ): Int = sheetGroundHeight - sheetHeight
    }

    /**
     * Setters for the sheet's private fields, called by Builder right after construction.
     */
    companion object {
        private fun setDialogCallback(sheet: PersonalDiscountModalBottomSheet, callback: DialogCallback) {
            sheet.dialogCallback = callback
        }

        private fun setTransitionFrom(
            sheet: PersonalDiscountModalBottomSheet,
            from: PersonalDiscountTransitionFrom?
        ) {
            // The transition source is not stored by the sheet.
        }

        private fun setPersonalDiscountData(sheet: PersonalDiscountModalBottomSheet, data: Discount) {
            sheet.personalDiscountData = data
        }

        private fun setDialogType(sheet: PersonalDiscountModalBottomSheet, type: PersonalDiscountDialogType) {
            sheet.dialogType = type
        }

        private fun setExtendedStatCallback(
            sheet: PersonalDiscountModalBottomSheet,
            callback: ExtendedStatCallback
        ) {
            sheet.extendedStatCallback = callback
        }
    }
}
