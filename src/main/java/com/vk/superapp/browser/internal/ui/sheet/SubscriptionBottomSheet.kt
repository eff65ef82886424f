/*
 * Builds a bottom sheet offering a mini app subscription or free trial, and reports the user's
 * choice through three callbacks. create() stores the data and callbacks. onCreateDialog inflates
 * and fills the content, then calls updateLayout, which arranges it for portrait or landscape and
 * inflates matching buttons; the same call repeats on every configuration change. The confirmed
 * flag ties the exits together: confirm and the settings link set it, while cancel and the dismiss
 * button fire onDismiss only when it is unset.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import browserres.Drawables
import browserres.LayoutIds
import browserres.Plurals
import browserres.StringRes
import browserres.ViewIds
import com.vk.core.extensions.colorFromAttr
import com.vk.core.extensions.quantityString
import com.vk.core.extensions.setHorizontalPaddings
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.CoreStrings
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.ScreenUtils
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.utils.DateFormatter2
import sdk.ui.VkSdkDialogFragmentAttacher
import themeattrs.ThemeAttrs
import theme.ThemeColors

/**
 * Instances must come from Factory2.create, since createContentView reads the lateinit data and
 * callbacks and would throw if they were unset.
 */
class SubscriptionBottomSheet : BottomSheet() {

    private lateinit var webApp: WebApiApplication
    private lateinit var subscriptionInfo: WebSubscriptionInfo

    private lateinit var fullContentContainer: LinearLayout
    internal lateinit var textContentContainer: NestedScrollView
    private lateinit var buttonContainer: FrameLayout
    /**
     * Internal so ScrimVisibilityListener can show or hide it; in portrait updateLayout always
     * hides it.
     */
    internal lateinit var scrimView: View
    private lateinit var separator: View

    private lateinit var onConfirm: () -> Unit
    private lateinit var onDismiss: () -> Unit
    private lateinit var onPaymentSettings: () -> Unit

    /**
     * True after confirm or the payment settings link; while true, onCancel and onDismissClicked
     * skip onDismiss, and both reset it to false.
     */
    private var confirmed = false

    init {
        setMaxWidth(ScreenUtils.dp(580))
    }

    companion object Factory2 {
        fun create(
            webApp: WebApiApplication,
            subscriptionInfo: WebSubscriptionInfo,
            onConfirm: () -> Unit,
            onDismiss: () -> Unit,
            onPaymentSettings: () -> Unit
        ): SubscriptionBottomSheet = SubscriptionBottomSheet().apply {
            this.webApp = webApp
            this.subscriptionInfo = subscriptionInfo
            this.onConfirm = onConfirm
            this.onDismiss = onDismiss
            this.onPaymentSettings = onPaymentSettings
        }
    }

    /**
     * Marks the sheet confirmed before the callback and dismiss, so a later cancel path sees the
     * flag and does not call onDismiss.
     */
    private fun onConfirmClicked(view: View) {
        confirmed = true
        onConfirm()
        dismiss()
    }

    /**
     * Rearranges the already inflated views for the orientation, then rebuilds the buttons. The
     * width cap is reset first because a landscape trial raises it to 700dp, and a later portrait
     * layout would otherwise keep the wider cap.
     */
    private fun updateLayout(orientation: Int) {
        setMaxWidth(ScreenUtils.dp(580))
        val layoutId: Int = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                fullContentContainer.orientation = LinearLayout.VERTICAL
                textContentContainer.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                textContentContainer.background = null
                scrimView.visibility = View.GONE
                separator.visibility = View.VISIBLE
                if (isSubscribed()) {
                    LayoutIds.trialButtonsVertical
                } else {
                    LayoutIds.subscribeButtonsVertical
                }
            }
            else -> {
                if (isSubscribed()) {
                    setMaxWidth(ScreenUtils.dp(700))
                }
                fullContentContainer.orientation = LinearLayout.HORIZONTAL
                textContentContainer.layoutParams = LinearLayout.LayoutParams(
                    ScreenUtils.dp(300),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                textContentContainer.setBackgroundResource(Drawables.textContentBackground)
                separator.visibility = View.GONE
                // Landscape leaves the scrim to a one-shot listener because the decision needs
                // measured heights, which only exist after layout.
                textContentContainer.viewTreeObserver.addOnGlobalLayoutListener(
                    ScrimVisibilityListener(this)
                )
                LayoutIds.buttonsHorizontal
            }
        }
        setupButtons(layoutId, orientation)
    }

    /**
     * Replaces the buttons in buttonContainer with a fresh inflation of layoutId and wires their
     * text and clicks; every layout passed here must contain both confirmButton and cancelButton
     * ids.
     */
    private fun setupButtons(layoutId: Int, orientation: Int) {
        // Narrow landscape screens get tighter buttons with smaller text
        val isTablet = orientation != Configuration.ORIENTATION_PORTRAIT
                && isSubscribed()
                && resources.displayMetrics.widthPixels < ScreenUtils.dp(580)

        with(LayoutInflater.from(context)) {
            // Needed because updateLayout runs again on configuration changes; without clearing, a
            // second set of buttons would stack in the container.
            buttonContainer.removeAllViews()
            val view = inflate(layoutId, null)
            buttonContainer.addView(view)
            if (isTablet) {
                view.setHorizontalPaddings(ScreenUtils.dp(4), ScreenUtils.dp(4))
            }
            buttonContainer.findViewById<TextView>(ViewIds.confirmButton).apply {
                if (isTablet) {
                    textSize = 13f
                    letterSpacing = 0.02f
                }
                text = getString(if (isSubscribed()) StringRes.confirmTrialButton else StringRes.confirmSubscribeButton)
                setThrottledClickAction { onConfirmClicked(it) }
            }
            buttonContainer.findViewById<TextView>(ViewIds.cancelButton).apply {
                if (isTablet) {
                    textSize = 13f
                    letterSpacing = 0.02f
                }
                text = getString(CoreStrings.cancel)
                setTextColor(ThemeColors.resolveColor(context, ThemeAttrs.dismissTextColor))
                setThrottledClickAction { onDismissClicked(it) }
            }
        }
    }

    /**
     * True only when trialDuration is above zero: 3 gives true, while 0 or a negative value gives
     * false. Every trial-versus-subscribe branch in the sheet goes through it.
     */
    private fun isSubscribed(): Boolean {
        return subscriptionInfo.trialDuration > 0
    }

    /**
     * Cancel button path: reports onDismiss unless the sheet was already confirmed, then clears
     * the flag before dismissing.
     */
    private fun onDismissClicked(view: View) {
        if (!confirmed) {
            onDismiss()
        }
        confirmed = false
        dismiss()
    }

    /**
     * Inflates the sheet, stores the container views in the lateinit fields, fills text and icon
     * from subscriptionInfo and webApp, then applies the current orientation.
     */
    private fun createContentView(): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.subscriptionSheet, null, false)
        val icon = view.findViewById<VKReplacerView>(ViewIds.icon)
        val title = view.findViewById<TextView>(ViewIds.title)
        val descr = view.findViewById<TextView>(ViewIds.description)
        val priceHeader = view.findViewById<TextView>(ViewIds.priceHeader)
        val price = view.findViewById<TextView>(ViewIds.price)
        val link = view.findViewById<TextView>(ViewIds.link)
        fullContentContainer = view.findViewById(ViewIds.fullContentContainer)
        textContentContainer = view.findViewById(ViewIds.textContentContainer)
        buttonContainer = view.findViewById(ViewIds.buttonContainer)
        separator = view.findViewById(ViewIds.separator)
        scrimView = view.findViewById(ViewIds.scrimView)

        val iconController = SuperappBridges.superappImage.imageLoader.create(requireContext())

        // Only a null title falls back to the generated game or app title; an empty string from
        // subscriptionInfo is shown as is.
        title.text = subscriptionInfo.title ?: getString(
            if (webApp.isGame) StringRes.subscriptionTitleGame else StringRes.subscriptionTitleApp,
            webApp.title
        )

        descr.isVisible = !subscriptionInfo.description.isNullOrBlank()
        descr.text = subscriptionInfo.description
        val periodString = quantityString(requireContext(), Plurals.period, subscriptionInfo.period)

        val priceString = quantityString(requireContext(), Plurals.price, subscriptionInfo.price)
        // Trial: the header shows the trial length and the price line shows price per period.
        // Otherwise the header shows price per period and the price line shows the balance.
        if (isSubscribed()) {
            priceHeader.text = quantityString(requireContext(), Plurals.trialDuration, subscriptionInfo.trialDuration)
            price.text = getString(StringRes.trialPriceFormat, priceString, periodString)
        } else {
            priceHeader.text = getString(StringRes.priceFormat, priceString, periodString)

            price.text = getString(
                StringRes.balanceFormat,
                quantityString(requireContext(), Plurals.price, subscriptionInfo.balance),
            )
        }

        // Asks for the icon variant suited to a 72dp width; a missing icon or blank URL hides the
        // placeholder instead of loading.
        val image = subscriptionInfo.icon?.getSizeForWidth(ScreenUtils.dp(72))?.url
        if (!image.isNullOrBlank()) {
            icon.replaceWith(iconController.view)
            iconController.load(image, VKImageController.ImageParams(14f.toFloat()))
        } else {
            icon.visibility = View.GONE
        }

        val linkText = getString(StringRes.paymentSettingsLink)
        // Trial text names the next payment as a relative 12-hour date without a yesterday form,
        // computed from expireTime converted to Int; both variants embed linkText in the string.
        val longText = if (isSubscribed()) {
            requireContext().getString(
                StringRes.trialNextPaymentInfo,
                DateFormatter2.formatRelativeDate(
                    requireContext(),
                    subscriptionInfo.expireTime.toInt(),
                    format24 = false,
                    showYesterday = false
                ),
                linkText
            )
        } else {
            requireContext().getString(StringRes.subscriptionPaymentInfo, linkText)
        }
        // The span covers the last linkText.length characters: for
        // "Pay in Settings" with "Settings" (15 and 8 chars), length 15 gives span 7..15, so
        // exactly the link text is clickable. This assumes the string
        // resource ends with the link text.
        val startIndex = longText.length - linkText.length
        val endIndex = longText.length
        val underlinedLink = SpannableString(longText).apply {
            // Clicking the link opens payment settings, sets confirmed so the cancel paths will
            // not also report onDismiss, and closes the sheet.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onPaymentSettings()
                    confirmed = true
                    dismiss()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorFromAttr(requireContext(), ThemeAttrs.linkTextColor)
                    ds.isUnderlineText = false
                }
            }
            link.linksClickable = true
            // A TextView only passes taps to a ClickableSpan when it has a movement method such as
            // LinkMovementMethod.
            link.movementMethod = LinkMovementMethod.getInstance()
            setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        link.text = underlinedLink

        // Runs last because it uses the lateinit views assigned above and inflates the buttons
        // into buttonContainer.
        updateLayout(resources.configuration.orientation)

        return view
    }

    /**
     * Back press or outside tap: same flag handling as onDismissClicked, reporting onDismiss only
     * for an unconfirmed sheet.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!confirmed) {
            onDismiss()
        }
        confirmed = false
        dismiss()
    }

    /**
     * Orientation changes rebuild the arrangement and buttons on the existing views instead of
     * recreating the content.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout(newConfig.orientation)
    }

    /**
     * Builds the content and hands it to setCustomView before super.onCreateDialog. This is where
     * the lateinit view fields first get assigned, so onConfigurationChanged relies on this having
     * run.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        VkSdkDialogFragmentAttacher(this)
        setCustomView(
            createContentView(),
            applyBottomInsets = false
        )
        return super.onCreateDialog(savedInstanceState)
    }

}
