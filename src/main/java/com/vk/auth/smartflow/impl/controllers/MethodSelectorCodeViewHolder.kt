/*
 * Fills a method-selector code block (icon, title, subtitle and link views) from a
 * MethodSelectorCodeState. bindCodeState first makes the title and subtitle visible and picks a
 * title string for the state. It then hides the icon and link and writes a subtitle, often
 * coloring the phone, email, device name or digit count through highlightSpan. For MaxOtpCode,
 * showMaxOtpCode can turn the messenger name into a clickable span that hands the open link to the
 * constructor callback. Passkey throws, and the mobile-id, Loading and MaxMessenger states hide
 * the title and subtitle.
 */
package com.vk.auth.smartflow.impl.controllers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import attrs.ThemeAttrs
import theme.ThemeColors
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import com.vk.core.extensions.setClickableSpan
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.show
import com.vk.superapp.ui.DeviceTypeHelper
import g8.AppPlurals
import res.ResourceIds
import g8.ViewIds
import app.text2.highlightAll

/**
 * openMaxSpanClicked receives the Max open link from a MaxOtpCode state, or an empty string when
 * the state has none.
 */
internal class MethodSelectorCodeViewHolder(view: View, private val openMaxSpanClicked: (String) -> Unit) {

    private val context: Context = view.context

    private val imageView: ImageView = view.findViewById(ViewIds.codeIcon)
    private val titleView: TextView = view.findViewById(ViewIds.codeTitle)
    private val messageView: TextView = view.findViewById(ViewIds.codeSubtitle)
    private val linkView: TextView = view.findViewById(ViewIds.codeLink)

    init {
        // The link starts hidden; the messenger-push branch of bindCodeState is the only place
        // that shows it.
        linkView.visibility = View.GONE
    }

    /**
     * Colors only the first occurrence of textToHighlight with the theme highlight color. For
     * example, with text "Sent to A1" and "A1", start is 8 and end is 10. If the substring is
     * missing, the plain spannable comes back unchanged.
     */
    private fun highlightSpan(text: String, textToHighlight: String): SpannableString {
        val spannable = SpannableString(text)
        val start = text.indexOf(textToHighlight)
        val end = start + textToHighlight.length
        // end is computed before this check, but it is only used once start is known to be valid.
        if (start == -1) return spannable

        spannable.setSpan(
            ForegroundColorSpan(ThemeColors.resolveColor(context, ThemeAttrs.highlightColor)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun notifyMaxOtpCodeClicked(codeState: MethodSelectorCodeState.MaxOtpCode) {
        // orEmpty means the callback never gets null, only a possibly empty link.
        openMaxSpanClicked(codeState.maxMessengerOpenLink.orEmpty())
    }

    private fun showMaxOtpCode(codeState: MethodSelectorCodeState.MaxOtpCode) {
        val phone = codeState.phoneMask
        // requireNotNull throws if the phone cannot be formatted. Spaces become non-breaking
        // spaces so the number stays on one line.
        val maskedPhone = requireNotNull(VkPhoneFormatUtils.formatPhone(phone, DeviceTypeHelper.isNewDesign(context)))
            .replace(' ', '\u00A0')

        val maxName = context.getString(ResourceIds.maxMessengerName)
        val sendTo = context.getString(ResourceIds.maxOtpCodeSent, maxName, maskedPhone)
        messageView.text = sendTo

        // The messenger name becomes clickable only when isShowOpenMaxButton is false. Otherwise
        // the subtitle stays plain text.
        if (!codeState.isShowOpenMaxButton) {
            // The link color attribute depends on whether the new design is active. The resolved
            // color is applied without an underline.
            val colorRes = if (DeviceTypeHelper.isNewDesign(context)) ThemeAttrs.linkColorNewDesign else ThemeAttrs.linkColor
            setClickableSpan(
                textView = messageView,
                spanText = maxName,
                underline = false,
                color = ThemeColors.resolveColor(context, colorRes)
            ) {
                this.notifyMaxOtpCodeClicked(codeState)
            }
        }
    }

    fun bindCodeState(codeState: MethodSelectorCodeState) {
        // Both views are made visible again because an earlier bind with a mobile-id, Loading or
        // MaxMessenger state may have hidden them.
        titleView.visibility = View.VISIBLE
        messageView.visibility = View.VISIBLE

        // Each state maps to a string resource or to null, and null sets the title text to null.
        // Passkey throws IllegalArgumentException here, before any subtitle work.
        titleView.text = when (codeState) {
            is MethodSelectorCodeState.AppGenerator -> ResourceIds.appGeneratorTitle
            is MethodSelectorCodeState.CallReset, is MethodSelectorCodeState.LibverifyCallReset -> ResourceIds.callResetTitle
            is MethodSelectorCodeState.Email -> ResourceIds.emailTitle
            is MethodSelectorCodeState.Push -> ResourceIds.pushTitle
            is MethodSelectorCodeState.OfficialMessenger -> ResourceIds.officialMessengerTitle
            is MethodSelectorCodeState.Reserve -> ResourceIds.reserveTitle
            is MethodSelectorCodeState.Sms, is MethodSelectorCodeState.LibverifySms -> ResourceIds.smsTitle
            is MethodSelectorCodeState.MaxOtpCode -> if (codeState.isShowOpenMaxButton) ResourceIds.maxOtpCodeTitleWithButton else ResourceIds.maxOtpCodeTitle
            is MethodSelectorCodeState.LibverifyCallIn -> ResourceIds.callInTitle
            is MethodSelectorCodeState.Passkey -> throw IllegalArgumentException("Code entering doesn't support Passkey verification method.")
            is MethodSelectorCodeState.LibverifyMobileId, is MethodSelectorCodeState.LibverifyMessengerPush, is MethodSelectorCodeState.MaxMessenger, MethodSelectorCodeState.Loading -> {
                null
            }
        }?.let { context.getString(it) }

        // Reset on every bind because only the messenger-push branch shows the icon and link again.
        imageView.visibility = View.GONE
        linkView.visibility = View.GONE

        when (codeState) {
            is MethodSelectorCodeState.AppGenerator -> {
                messageView.setText(ResourceIds.appGeneratorSubtitle)
            }

            is MethodSelectorCodeState.Sms, is MethodSelectorCodeState.LibverifySms -> {
                // This inner when only narrows the type to read phoneMask. The outer branch
                // already limits codeState to these two types, so else cannot be reached.
                val phone = when (codeState) {
                    is MethodSelectorCodeState.Sms -> codeState.phoneMask
                    is MethodSelectorCodeState.LibverifySms -> codeState.phoneMask
                    else -> return
                }

                val maskedPhone = requireNotNull(VkPhoneFormatUtils.formatPhone(phone, DeviceTypeHelper.isNewDesign(context)))
                    .replace(' ', '\u00A0')

                val sentTo = context.getString(ResourceIds.smsSubtitle, maskedPhone)
                messageView.text = highlightSpan(sentTo, maskedPhone)
            }

            is MethodSelectorCodeState.CallReset, is MethodSelectorCodeState.LibverifyCallReset -> {
                val digitsCount = codeState.digitsCount
                // The plural form and the formatted number both come from digitsCount. For 4 this
                // gives the quantity string for 4, and that exact string is then highlighted
                // inside the subtitle.
                val number = context.resources.getQuantityString(AppPlurals.codeDigits, digitsCount, digitsCount)

                val callSaid = context.resources.getString(ResourceIds.callResetSubtitle, number)
                messageView.text = highlightSpan(callSaid, number)
            }

            is MethodSelectorCodeState.Push -> {
                val deviceName = codeState.pushDeviceName
                val messageContext = messageView.context
                // A blank device name gives the generic push subtitle with no highlight. Otherwise
                // the device name is inserted and colored.
                val messageString = if (deviceName.isBlank()) {
                    SpannableString(messageContext.getString(ResourceIds.pushSubtitle))
                } else {
                    val pushDeviceName = messageContext.getString(ResourceIds.pushSubtitleWithDevice, deviceName)
                    highlightSpan(pushDeviceName, deviceName)
                }
                messageView.text = messageString
            }

            is MethodSelectorCodeState.Email -> {
                // requireNotNull throws if formatEmail returns null. The formatted email is both
                // inserted and highlighted.
                val xsEmail = requireNotNull(VkPhoneFormatUtils.formatEmail(codeState.emailMask))
                val allEmail = context.getString(ResourceIds.emailSubtitle, xsEmail)
                messageView.text = highlightSpan(allEmail, xsEmail)
            }

            is MethodSelectorCodeState.OfficialMessenger -> {
                messageView.text = context.getString(ResourceIds.officialMessengerSubtitle)
            }

            is MethodSelectorCodeState.Reserve -> {
                messageView.setText(ResourceIds.reserveSubtitle)
            }

            is MethodSelectorCodeState.Passkey -> Unit

            is MethodSelectorCodeState.LibverifyCallIn -> {
                messageView.text = context.resources.getString(ResourceIds.callInSubtitle)
            }

            is MethodSelectorCodeState.LibverifyMobileId,
            MethodSelectorCodeState.Loading,
            is MethodSelectorCodeState.MaxMessenger -> {
                // For these states the title text was already set to null above, and here both
                // views are hidden.
                titleView.visibility = View.GONE
                messageView.visibility = View.GONE
            }

            is MethodSelectorCodeState.LibverifyMessengerPush -> {
                // -1 marks a missing icon
                val iconResId = codeState.messengerIconRes?.takeIf { it != -1 }
                // The icon is shown only when a usable resource id is left after the -1 filter.
                // Its content description is the messenger name.
                imageView.setVisible(iconResId != null)
                if (iconResId != null) {
                    imageView.setImageResource(iconResId)
                    imageView.contentDescription = codeState.messengerName
                }
                // This replaces the null title that the first when gave this state.
                titleView.text = context.getString(ResourceIds.messengerPushTitle, codeState.messengerName)

                val maskedPhone = requireNotNull(
                    VkPhoneFormatUtils.formatPhone(codeState.phoneMask, DeviceTypeHelper.isNewDesign(context))
                )
                    .replace(' ', '\u00A0')

                val text = context.getString(ResourceIds.messengerPushSubtitle, codeState.messengerName, maskedPhone)
                // highlightAll marks both the messenger name and the masked phone, not just the
                // first match.
                messageView.text = highlightAll(context, text, listOf(codeState.messengerName, maskedPhone))
                linkView.show()
            }

            is MethodSelectorCodeState.MaxOtpCode -> {
                // The title for this state was already chosen above from isShowOpenMaxButton.
                showMaxOtpCode(codeState)
            }
        }
    }
}
