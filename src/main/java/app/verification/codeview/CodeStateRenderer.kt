/*
 * Fills the verification screen's title, subtitle, action line, code-input hint and messenger icon
 * or spinner for each code state. renderCodeState first resets shared visibility, then switches on
 * codeState.unwrapNotReceive() and either calls a per-state helper or fills the views inline.
 * Helpers use text from an optional provider, taken lazily from the auth router, when it is
 * non-null, and otherwise fall back to string resources. Phone numbers, the email, the device name
 * or the digits phrase are emphasised inside messages via PhoneHighlighter. The class is open and
 * its helpers are protected, so subclasses can override renderCodeState and reuse them.
 */
package app.verification.codeview

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import attrs.ThemeAttrs
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.ui.AuthTextProviderHost
import com.vk.auth.ui.CodeStateTextProvider
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.CodeState
import com.vk.core.extensions.hideView
import com.vk.core.extensions.setSpanClickListener
import com.vk.core.extensions.setViewVisible
import com.vk.core.extensions.showView
import com.vk.core.view.components.spinner.VkSpinner
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.toggle.anonymous.SakFeatures
import g8.AppPlurals
import res.ResourceIds
import g8.ViewIds
import app.text2.PhoneHighlighter
import app.viewext.resolveColor

open class CodeStateRenderer(
    view: View,
    private val phoneMask: String?,
    private val deviceName: String,
    presenterInfo: CheckPresenterInfo,
    isSignUp: Boolean,
    private val openMaxSpanClicked: (stringUrl: String) -> Unit
) {

    private val iconView: ImageView = view.findViewById(ViewIds.messengerIcon)
    /**
     * This view is looked up as nullable, so a layout without a spinner is tolerated. Every use
     * goes through a safe call.
     */
    private val loadingSpinner = view.findViewById<VkSpinner?>(ViewIds.loadingSpinner)
    private val loadingContainer: FrameLayout = view.findViewById(ViewIds.messengerIconContainer)

    private val titleText: TextView = view.findViewById(ViewIds.title)
    private val messageText: TextView = view.findViewById(ViewIds.subtitle)
    private val actionText: TextView = view.findViewById(ViewIds.infoText)
    private val hintText: TextView = view.findViewById(ViewIds.codeInput)

    private val context: Context = view.context
    private val resources: Resources = context.resources

    /**
     * Resolved on first use and cached for the renderer's lifetime. When it is null, every caller
     * falls back to resource strings.
     */
    private val textProvider by lazy { resolveTextProvider() }

    /**
     * Only a SignUp presenter that is also flagged isSignUp gets the sign-up title. For example,
     * SignUp info with isSignUp false still uses the plain verification title.
     */
    private val defaultTitleRes = if (presenterInfo is CheckPresenterInfo.SignUp) {
        if (isSignUp) {
            ResourceIds.verificationTitleSignUp
        } else {
            ResourceIds.verificationTitle
        }
    } else {
        ResourceIds.verificationTitle
    }

    private fun showMaxCodeWait(codeState: CodeState.MaxCodeWait) {
        // requireNotNull throws if the formatter returns null. Spaces become no-break spaces so
        // the number stays on one line, and the same replaced string goes into both the message
        // and the highlight, so they match.
        val formattedPhone = requireNotNull(VkPhoneFormatUtils.formatPhone(phoneMask, DeviceTypeHelper.isTablet(context))).replace(' ', '\u00a0')
        val maxMessengerTitle = context.getString(ResourceIds.maxMessengerName)
        val message = context.getString(ResourceIds.maxCodeSubtitle, maxMessengerTitle, formattedPhone)
        val highlightedPhone = PhoneHighlighter.highlightPhone(context, message, formattedPhone)
        messageText.text = highlightedPhone

        // The title variant depends on whether an open-Max button is shown. When no button is
        // shown, the messenger name in the subtitle becomes a clickable span instead.
        val title = if (codeState.isShowOpenMaxButton) {
            ResourceIds.maxCodeTitleOpenMax
        } else {
            ResourceIds.maxCodeTitle
        }
        titleText.setText(title)
        hideView(actionText)

        // Tablets get a dedicated code hint, while phones get an empty hint.
        if (DeviceTypeHelper.isTablet(context)) {
            hintText.setHint(ResourceIds.maxCodeHint)
        } else {
            hintText.hint = ""
        }

        if (!codeState.isShowOpenMaxButton) {
            // The link colour comes from a theme attribute chosen for tablet or phone. Tapping the
            // name span passes the state's maxMessengerOpenLink to openMaxSpanClicked.
            val maxMessengerTitleColorRes = if (DeviceTypeHelper.isTablet(context)) {
                ThemeAttrs.linkColorTablet
            } else {
                ThemeAttrs.linkColor
            }
            val maxMessengerColor = context.resolveColor(maxMessengerTitleColorRes)
            messageText.setSpanClickListener(maxMessengerTitle, false, maxMessengerColor) {
                openMaxSpanClicked(codeState.maxMessengerOpenLink)
            }
        }
    }

    protected fun showAppWait() {
        titleText.text = context.getString(defaultTitleRes)
        messageText.setText(ResourceIds.appWaitSubtitle)
        hideView(actionText)
    }

    protected fun showCallInWait(codeState: CodeState.CallInWait) {
        // Provider text wins when it is non-null, and the call-in resources are used otherwise.
        // actionText is not touched here, so it stays visible from the reset in renderCodeState.
        titleText.text = textProvider?.getTitle(context, codeState) ?: context.getString(ResourceIds.callInTitle)
        messageText.text = textProvider?.getMessage(context, codeState)
            ?: resources.getString(ResourceIds.callInSubtitle)
    }

    protected fun showCallResetWait(codeState: CodeState.CallResetWait) {
        titleText.text = textProvider?.getTitle(context, codeState) ?: context.getString(defaultTitleRes)
        // The fallback builds a plural digits phrase and embeds it in the subtitle, then
        // highlights that phrase. For example, digitsCount 4 picks the plural form for 4 with 4
        // substituted.
        messageText.text = textProvider?.getMessage(context, codeState)
            ?: run {
                val count = codeState.digitsCount
                val prefix = resources.getQuantityString(AppPlurals.callResetDigits, count, count)
                val message = resources.getString(ResourceIds.callResetSubtitle, prefix)
                PhoneHighlighter.highlightPhone(context, message, prefix)
            }
        hideView(actionText)
    }

    protected fun showCallResetWithPhoneWait(codeState: CodeState.CallResetWithPhoneWait) {
        messageText.setText(ResourceIds.callResetWithPhoneSubtitle)
        showView(actionText)

        // Dashes become spaces and X placeholders become bullets, so "12-XX" turns into "12 ••".
        // Tablets then reformat the result, and an empty string is shown if formatting returns
        // null.
        val callerPhone = codeState.callerPhoneMask
            .replace('-', ' ')
            .replace('X', '\u2022')
        actionText.text = if (DeviceTypeHelper.isTablet(context)) {
            VkPhoneFormatUtils.formatPhone(callerPhone, true) ?: ""
        } else {
            callerPhone
        }
    }

    /**
     * Only the subtitle and the action line change here. The title keeps whatever an earlier state
     * set.
     */
    protected fun showCheckAccess() {
        messageText.setText(ResourceIds.checkAccessSubtitle)
        showView(actionText)
    }

    protected fun showEmailWait(codeState: CodeState.EmailWait) {
        titleText.text = context.getString(defaultTitleRes)
        // requireNotNull throws when the email mask cannot be formatted. The formatted email is
        // highlighted inside the subtitle.
        val formattedEmail = requireNotNull(VkPhoneFormatUtils.formatEmail(codeState.emailMask))
        val message = context.getString(ResourceIds.emailSubtitle, formattedEmail)
        val highlightedEmail = PhoneHighlighter.highlightPhone(context, message, formattedEmail)
        messageText.text = highlightedEmail
        actionText.visibility = View.GONE
    }

    protected fun showPushWait(codeState: CodeState.PushWait) {
        titleText.text = textProvider?.getTitle(context, codeState) ?: context.getString(defaultTitleRes)
        messageText.text = textProvider?.getMessage(context, codeState)
            ?: run {
                // A blank device name yields the plain push subtitle wrapped in a SpannableString.
                // A non-blank name is inserted into the subtitle and highlighted.
                if (deviceName.isBlank()) {
                    SpannableString(resources.getString(ResourceIds.pushSubtitle))
                } else {
                    val message = resources.getString(ResourceIds.pushSubtitleWithDevice, deviceName)
                    PhoneHighlighter.highlightPhone(context, message, deviceName)
                }
            }
        hideView(actionText)
    }

    protected fun showSmsWait(codeState: CodeState.SmsWait) {
        titleText.text = textProvider?.getTitle(context, codeState) ?: context.getString(defaultTitleRes)
        // The phone is formatted before the provider is asked for a message. A null formatter
        // result therefore throws even when the provider would supply the message.
        val formattedPhone = requireNotNull(VkPhoneFormatUtils.formatPhone(phoneMask, DeviceTypeHelper.isTablet(context))).replace(' ', '\u00a0')
        val message = context.getString(ResourceIds.smsSubtitle, formattedPhone)
        messageText.text = textProvider?.getMessage(context, codeState)
            ?: PhoneHighlighter.highlightPhone(context, message, formattedPhone)
        actionText.visibility = View.GONE
    }

    /**
     * Leaves the title as set by an earlier state.
     */
    protected fun showVoiceCallWait() {
        messageText.setText(ResourceIds.voiceCallSubtitle)
        hideView(actionText)
    }

    /**
     * Resets the shared views first so icon, spinner and hidden texts from the previous state do
     * not carry over. MessengerLoading is exempt from the spinner reset so its branch controls the
     * spinner.
     */
    open fun renderCodeState(codeState: CodeState) {
        iconView.visibility = View.GONE
        if (codeState !is CodeState.MessengerLoading) {
            loadingSpinner?.visibility = View.GONE
            loadingContainer.visibility = View.GONE
        }
        titleText.visibility = View.VISIBLE
        messageText.visibility = View.VISIBLE
        actionText.visibility = View.VISIBLE
        // Branches switch on the unwrapped state. However, the SmsWait and PushWait hint lookups
        // pass the original codeState to the provider.
        val unwrappedCodeState = codeState.unwrapNotReceive()

        when (unwrappedCodeState) {
            is CodeState.SmsWait -> {
                showSmsWait(unwrappedCodeState)
                hintText.hint = textProvider?.getHint(context, codeState) ?: context.getString(ResourceIds.codeHint)
            }
            is CodeState.CallResetWithPhoneWait -> {
                showCallResetWithPhoneWait(unwrappedCodeState)
                // Call-reset-with-phone and voice-call states clear the hint.
                hintText.hint = ""
            }
            is CodeState.CallResetWait -> {
                showCallResetWait(unwrappedCodeState)
                // The fallback hint is the call-reset plural keyed by digitsCount.
                hintText.hint = textProvider?.getHint(context, unwrappedCodeState) ?: resources.getQuantityString(
                    AppPlurals.callResetCodeHint,
                    unwrappedCodeState.digitsCount,
                    unwrappedCodeState.digitsCount
                )
            }
            is CodeState.CallResetPreview -> {
                titleText.setText(ResourceIds.callResetPreviewTitle)
                // Formats the phone carried by the preview state rather than the constructor's
                // phoneMask. requireNotNull throws if formatting fails.
                val previewPhone = requireNotNull(VkPhoneFormatUtils.formatPhone(unwrappedCodeState.userPhoneMask, DeviceTypeHelper.isTablet(context)))
                    .replace(' ', '\u00a0')
                val message = resources.getString(ResourceIds.callResetPreviewSubtitle, previewPhone)
                messageText.text = PhoneHighlighter.highlightPhone(context, message, previewPhone)
                hideView(actionText)
            }
            is CodeState.AppWait -> {
                showAppWait()
                hintText.setHint(ResourceIds.appCodeHint)
            }
            is CodeState.PushWait -> {
                showPushWait(unwrappedCodeState)
                hintText.hint = textProvider?.getHint(context, codeState) ?: context.getString(ResourceIds.pushCodeHint)
            }
            is CodeState.VoiceCallWait -> {
                showVoiceCallWait()
                hintText.hint = ""
            }
            is CodeState.EmailWait -> {
                showEmailWait(unwrappedCodeState)
                hintText.setHint(ResourceIds.emailCodeHint)
            }
            is CodeState.CheckAccess -> {
                showCheckAccess()
                hintText.setHint(ResourceIds.codeHint)
            }
            is CodeState.LibverifyMobileId -> {
                // LibverifyMobileId, MessengerRegistration and MaxMessengerWait hide all three
                // texts and leave the hint unchanged.
                titleText.visibility = View.GONE
                messageText.visibility = View.GONE
                actionText.visibility = View.GONE
            }
            is CodeState.CallInWait -> {
                showCallInWait(unwrappedCodeState)
            }
            is CodeState.LibverifyMessengersPushWait -> {
                // -1 is treated like a missing icon, and then both the icon and its container stay
                // hidden. Otherwise the icon is shown with the messenger name as its content
                // description.
                val messengerIconRes = unwrappedCodeState.messengerIconRes?.takeIf { it != -1 }
                setViewVisible(iconView, messengerIconRes != null)
                setViewVisible(loadingContainer, messengerIconRes != null)
                if (messengerIconRes != null) {
                    iconView.setImageResource(messengerIconRes)
                    iconView.contentDescription = unwrappedCodeState.messengerName
                }
                // The feature toggle picks both the title and subtitle variants. Only the skip-SMS
                // subtitle also names the messenger.
                val isSkipSms = SakFeatures.Type.SAK_MESSENGER_SKIP_SMS_ANDROID.isEnabled()
                titleText.text = context.getString(
                    if (isSkipSms) ResourceIds.messengerPushTitleSkipSms else ResourceIds.messengerPushTitle,
                    unwrappedCodeState.messengerName
                )
                val formattedPhone = requireNotNull(VkPhoneFormatUtils.formatPhone(phoneMask, DeviceTypeHelper.isTablet(context))).replace(' ', '\u00a0')
                val message = if (isSkipSms) {
                    context.getString(ResourceIds.messengerPushSubtitleSkipSms, unwrappedCodeState.messengerName, formattedPhone)
                } else {
                    context.getString(ResourceIds.messengerPushSubtitle, formattedPhone)
                }
                messageText.text = PhoneHighlighter.highlightPhone(context, message, formattedPhone)
                hideView(actionText)
                hintText.hint = context.getString(ResourceIds.messengerPushHint)
            }
            is CodeState.MessengerLoading -> {
                // Shows the spinner and its container with the icon hidden. This is the only state
                // the initial reset leaves the spinner alone for.
                iconView.visibility = View.GONE
                loadingSpinner?.visibility = View.VISIBLE
                loadingContainer.visibility = View.VISIBLE
                titleText.text = context.getString(ResourceIds.messengerLoadingTitle, unwrappedCodeState.messengerName)
                val formattedPhone = requireNotNull(VkPhoneFormatUtils.formatPhone(phoneMask, DeviceTypeHelper.isTablet(context))).replace(' ', '\u00a0')
                val message = context.getString(ResourceIds.messengerLoadingSubtitle, unwrappedCodeState.messengerName, formattedPhone)
                messageText.text = PhoneHighlighter.highlightPhone(context, message, formattedPhone)
                hideView(actionText)
            }
            is CodeState.MessengerRegistration -> {
                titleText.visibility = View.GONE
                messageText.visibility = View.GONE
                actionText.visibility = View.GONE
            }
            is CodeState.MaxMessengerWait -> {
                titleText.visibility = View.GONE
                messageText.visibility = View.GONE
                actionText.visibility = View.GONE
            }
            is CodeState.MaxCodeWait -> showMaxCodeWait(unwrappedCodeState)
            else -> Unit
        }
    }

    companion object {
        /**
         * Returns null when the router is not an AuthTextProviderHost.
         */
        private fun resolveTextProvider(): CodeStateTextProvider? {
            val router = AuthConfigHolder.authRouter
            return (router as? AuthTextProviderHost)?.getTextProvider()
        }

    }
}
