/*
 * Shows a bottom sheet that asks the user to confirm a mini app subscription, either with a trial
 * (a positive trialDuration, which is what isPaid tests) or at a price per period. Factory.create
 * stores the app, the subscription data and three callbacks. onCreateDialog then builds the
 * content through createContentView, which fills the texts and calls updateLayout. updateLayout
 * rebuilds the buttons through updateButtons for the current orientation and runs again on every
 * configuration change. The confirmed flag is shared by all exits so that onDismiss runs only when
 * the sheet closes without a choice.
 */
package com.vk.superapp.browser.internal.ui.sheet

import browser.Backgrounds
import browser.EventResult
import browser.Ids
import browser.Plurals
import browser.Texts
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
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.vk.core.extensions.quantityString
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setHorizontalPadding
import com.vk.core.extensions.setOnClick
import com.vk.core.ui.CoreStrings
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.utils.TimeFormatter
import observers.SheetObserver
import ui.styling.AttrResolver
import theme.Attrs

/**
 * Build instances through Factory.create, because createContentView reads the lateinit fields it
 * sets, and reading one unset throws UninitializedPropertyAccessException.
 */
class VkRedesignSubscriptionSheetDialog : ModalBottomSheet() {

    /**
     * Set to true before dismiss when the user subscribes or opens payment settings, so the cancel
     * paths skip onDismiss; the cancel paths set it back to false.
     */
    private var confirmed = false
    private lateinit var webApp: WebApiApplication
    private lateinit var subscriptionInfo: WebSubscriptionInfo
    private lateinit var onConfirm: () -> Unit
    private lateinit var onDismiss: () -> Unit
    private lateinit var onPaymentSettings: () -> Unit

    /**
     * These views are assigned in createContentView and reused by updateLayout and updateButtons,
     * so neither of those may run before the content view is built.
     */
    private lateinit var fullContentContainer: LinearLayout
    private lateinit var textContentContainer: NestedScrollView
    private lateinit var buttonContainer: FrameLayout
    private lateinit var separator: View
    private lateinit var scrimView: View

    init {
        // Base width limit; updateLayout sets the same value again before it may widen the sheet
        // for landscape.
        setMaxWidth(Screen.dp(580))
    }

    fun createContentView(): View {
        val root = LayoutInflater.from(context).inflate(
            EventResult.subscriptionSheet,
            null,
            false
        )

        val avatarContainer: VKPlaceholderView = root.findViewById(Ids.avatarContainer)
        val titleView: TextView = root.findViewById(Ids.title)
        val subtitleView: TextView = root.findViewById(Ids.subtitle)
        val priceView: TextView = root.findViewById(Ids.price)
        val descriptionView: TextView = root.findViewById(Ids.description)
        val legalView: TextView = root.findViewById(Ids.legal)

        fullContentContainer = root.findViewById(Ids.fullContentContainer)
        textContentContainer = root.findViewById(Ids.textContentContainer)
        buttonContainer = root.findViewById(Ids.buttonContainer)
        separator = root.findViewById(Ids.separator)
        scrimView = root.findViewById(Ids.scrimView)

        val controller = SuperAppBridge.shared().imagesLoader().getController(requireContext())

        val title = if (webApp.isGame) {
            Texts.gameSubscriptionTitle
        } else {
            Texts.appSubscriptionTitle
        }

        // The server-provided title wins; only when it is null does the game or app template
        // receive the mini app's title.
        titleView.text = subscriptionInfo.title
            ?: getString(title, webApp.title)

        // A null or blank subtitle hides the view, but its text is still assigned.
        subtitleView.visibility = if (subscriptionInfo.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
        subtitleView.text = subscriptionInfo.subtitle

        val price = requireContext().quantityString(Plurals.price, subscriptionInfo.price)

        val period = requireContext().quantityString(Plurals.period, subscriptionInfo.period)

        // With a trial, the price line shows only the trial length; without one, it shows the
        // period and the price together.
        priceView.text = if (isPaid()) {
            requireContext().quantityString(Plurals.trial, subscriptionInfo.trialDuration)
        } else {
            getString(
                Texts.priceForPeriod,
                period,
                price
            )
        }

        // The trial description reuses the period and price computed above; the non-trial
        // description names the renewal period instead.
        descriptionView.text = if (isPaid()) {
            getString(
                Texts.trialDescription,
                period,
                price
            )
        } else {
            getString(
                Texts.renewalDescription,
                requireContext().quantityString(Plurals.period, subscriptionInfo.renewalPeriod),
            )
        }

        // The icon is requested at the Screen.dp(72) width. A non-blank URL swaps the placeholder
        // for the loader's view with 14f corners, and a missing or blank URL hides the
        // placeholder.
        val url = subscriptionInfo.icon?.getSizeForWidth(Screen.dp(72))?.url
        if (!url.isNullOrBlank()) {
            avatarContainer.replaceWith(controller.view)
            val builder = VKImageController.Params(
                cornersRadius = 14f,
            )
            controller.load(
                url = url,
                builder = builder
            )
        } else {
            avatarContainer.visibility = View.GONE
        }

        val managePaymentsHint = getString(Texts.paymentSettings)

        // Only the trial text includes the formatted nextPaymentDate; both variants pass
        // managePaymentsHint as their last argument.
        val agreement = if (isPaid()) {
            requireContext().getString(
                Texts.trialAgreement,
                TimeFormatter.format(requireContext(), subscriptionInfo.nextPaymentDate.toInt(), false, false),
                managePaymentsHint
            )
        } else {
            requireContext().getString(Texts.agreement, managePaymentsHint)
        }

        // The span covers the range from lastIndex minus the hint length up to lastIndex,
        // exclusive. For example, a 50-character agreement with a 10-character hint has lastIndex
        // 49, so the span covers indices 39 to 48.
        val hintStartPosition = agreement.lastIndex - managePaymentsHint.length
        val hintEndPosition = agreement.lastIndex

        val spannableString = SpannableString(agreement)

        val clickableSpan = object : ClickableSpan() {

            // Marks the sheet as confirmed before dismissing, so opening payment settings is not
            // also reported through onDismiss.
            override fun onClick(widget: View) {
                onPaymentSettings()
                confirmed = true
                dismiss()
            }

            // Draws the link in the theme's accent color and without an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = requireContext().resolveColor(Attrs.accent)
                ds.isUnderlineText = false
            }
        }

        legalView.linksClickable = true
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        legalView.movementMethod = LinkMovementMethod.getInstance()

        spannableString.setSpan(
            clickableSpan,
            hintStartPosition,
            hintEndPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        legalView.text = spannableString

        // Initial layout update
        updateLayout(resources.configuration.orientation)

        return root
    }

    /**
     * Portrait stacks the text above the buttons at full width. Landscape puts them side by side
     * with the text at a fixed width, and on each call it adds a new TextLayoutListener to the
     * text container.
     */
    private fun updateLayout(orientation: Int) {
        setMaxWidth(Screen.dp(580))

        val buttonLayout: Int
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait mode
            fullContentContainer.orientation = LinearLayout.VERTICAL
            
            val textParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textContentContainer.layoutParams = textParams
            // Clears any landscape background left over from an earlier orientation.
            textContentContainer.background = null
            
            scrimView.visibility = View.GONE
            separator.visibility = View.VISIBLE
            
            // Portrait has separate button layouts for trial and non-trial offers; landscape
            // always uses the horizontal layout.
            buttonLayout = if (isPaid()) {
                EventResult.buttonLayoutPortraitPaid
            } else {
                EventResult.buttonLayoutPortraitFree
            }
        } else {
            if (isPaid()) {
                // Only trial offers widen the sheet in landscape; otherwise the limit set at the
                // top of this method stays.
                setMaxWidth(Screen.dp(700))
            }
            
            // Landscape mode
            fullContentContainer.orientation = LinearLayout.HORIZONTAL
            
            val textParams = LinearLayout.LayoutParams(
                Screen.dp(300),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textContentContainer.layoutParams = textParams
            textContentContainer.setBackgroundResource(Backgrounds.textContent)
            
            separator.visibility = View.GONE
            
            // React to layout changes of the text container
            textContentContainer.viewTreeObserver.addOnGlobalLayoutListener(TextLayoutListener(this))

            
            buttonLayout = EventResult.buttonLayoutHorizontal
        }
        
        updateButtons(buttonLayout, orientation)
    }

    private fun updateButtons(buttonLayout: Int, orientation: Int) {
        // Compression applies only in landscape, with a trial, and when the display width in
        // pixels is below Screen.dp(580). If any one of these fails, the buttons keep their
        // default padding and text size.
        val isCompressLayout = (orientation != Configuration.ORIENTATION_PORTRAIT && isPaid() && resources.displayMetrics.widthPixels < Screen.dp(580))

        val inflater = LayoutInflater.from(context)
        // Clearing the container before inflating keeps only one set of buttons after repeated
        // orientation changes, and the click handlers are bound again to the new views.
        buttonContainer.removeAllViews()
        val buttonsView = inflater.inflate(buttonLayout, null)
        buttonContainer.addView(buttonsView)

        if (isCompressLayout) {
            buttonsView.setHorizontalPadding(Screen.dp(4), Screen.dp(4))
        }

        // The lookup goes through buttonContainer, so it finds whichever button layout was just
        // added.
        val subscribeButton: TextView = buttonContainer.findViewById(Ids.subscribeButton)
        if (isCompressLayout) {
            subscribeButton.textSize = 13f
            subscribeButton.letterSpacing = 0.02f
        }

        val subscribeText = if (isPaid()) {
            getString(Texts.startTrial)
        } else {
            getString(Texts.subscribe)
        }

        subscribeButton.text = subscribeText

        // The confirmed flag is set before the callback, so any cancel path reached later does not
        // call onDismiss.
        subscribeButton.setOnClick {
            confirmed = true
            onConfirm()
            dismiss()
        }

        val cancelButton: TextView = buttonContainer.findViewById(Ids.cancelButton)
        if (isCompressLayout) {
            cancelButton.textSize = 13f
            cancelButton.letterSpacing = 0.02f
        }

        cancelButton.text = getString(CoreStrings.cancel)
        cancelButton.setTextColor(
            AttrResolver.resolveColor(
                cancelButton.context,
                Attrs.secondaryText,
            )
        )

        // Calls onDismiss only if no choice was made earlier, then resets the flag so a later
        // cancel path can report again.
        cancelButton.setOnClick {
            if (!confirmed) onDismiss()
            confirmed = false
            dismiss()
        }
    }

    /**
     * The content is built here, so Factory.create must already have set webApp and
     * subscriptionInfo.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        SheetObserver(this)

        setCustomView(
            view = createContentView(),
            shouldForceInitialState = false
        )

        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * When the dialog is cancelled, onDismiss is reported unless a confirming action already ran;
     * the flag is then reset.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!confirmed) onDismiss()
        confirmed = false
        dismiss()
    }

    /**
     * Rebuilds the orientation-dependent layout and buttons from the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout(newConfig.orientation)
    }

    /**
     * Trial offers are told apart from priced ones only by a positive trialDuration; a value of
     * zero or less counts as a non-trial offer.
     */
    private fun isPaid() = subscriptionInfo.trialDuration > 0

    companion object Factory {
        /**
         * All five arguments go straight into the lateinit fields, so the sheet cannot be shown
         * without every callback.
         */
        fun create(
            webApp: WebApiApplication,
            subscriptionInfo: WebSubscriptionInfo,
            onConfirm: () -> Unit,
            onDismiss: () -> Unit,
            onPaymentSettings: () -> Unit,
        ) = VkRedesignSubscriptionSheetDialog().apply {
            this.webApp = webApp
            this.subscriptionInfo = subscriptionInfo
            this.onConfirm = onConfirm
            this.onDismiss = onDismiss
            this.onPaymentSettings = onPaymentSettings
        }
    }
}
