/*
 * Shows the MAX messenger waiting screen by inflating a ViewStub on the first bind and reusing the
 * inflated view on later binds. Each bind makes the view visible, fills the description with the
 * phone mask and styles the open button with a three-color left-to-right gradient. On tablets the
 * title and description receive text appearances resolved from theme attributes, and the mask is
 * passed through VkPhoneFormatUtils.formatPhone before use. hide only changes visibility, so a
 * later bind shows the same view again without inflating anything.
 */
package com.vk.auth.verification.maxmessenger

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewStub
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.auth.verification.base.states.CodeState
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeVisible
import com.vk.core.extensions.resolveResourceId
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.view.components.text.VkText
import com.vk.superapp.ui.DeviceTypeHelper
import com.vk.superapp.ui.VkGradientButton
import app.text2.PhoneHighlighter
import g8.LayoutIds
import res.StringIds
import g8.ViewIds
import resids.ResourceIds

internal class MaxMessengerViewBinder(
    private val viewStub: ViewStub,
    private val phoneMask: String?,
    private val maxMessengerOpenerDelegate: MaxMessengerOpenerDelegate
) {
    private var inflatedView: View? = null
    private var descriptionText: VkText? = null
    private var openButton: VkGradientButton? = null

    fun bind(state: CodeState.MaxMessengerWait) {
        // A ViewStub can be inflated only once, so this guard keeps inflate from running on
        // repeated binds.
        if (inflatedView == null) {
            viewStub.layoutResource = LayoutIds.maxMessengerWait
            inflatedView = viewStub.inflate()
            descriptionText = inflatedView?.findViewById(ViewIds.description)

            val context = viewStub.context
            // Tablet text appearances are applied only at inflation; later binds keep whatever was
            // set here.
            if (DeviceTypeHelper.isTablet(context)) {
                inflatedView?.findViewById<VkText>(ViewIds.title)?.let {
                    it.setTextAppearance(resolveResourceId(context, ResourceIds.titleTextAppearance))
                }
                descriptionText?.setTextAppearance(resolveResourceId(context, ResourceIds.descriptionTextAppearance))
            }
        }
        inflatedView?.makeVisible()
        // Without an inflated view there is nothing to fill, so the description and button are
        // left as they were.
        val currentContext = inflatedView?.context ?: return
        val formattedPhoneMask = if (DeviceTypeHelper.isTablet(currentContext)) {
            VkPhoneFormatUtils.formatPhone(phoneMask, true)
        } else {
            phoneMask
        }
        // Non-breaking spaces keep the phone number on one line
        val formattedMaskWithoutBreak = formattedPhoneMask?.replace(' ', '\u00A0') ?: ""
        // The same non-breaking string goes into the formatted description and into
        // PhoneHighlighter, so both calls get identical text for the number.
        val descriptionText = currentContext.getString(StringIds.maxMessengerDescription, formattedMaskWithoutBreak)
        this.descriptionText?.text = PhoneHighlighter.highlight(
            currentContext,
            descriptionText,
            formattedMaskWithoutBreak
        )

        // The button is looked up again on every bind rather than once at inflation.
        openButton = inflatedView?.findViewById(ViewIds.openButton)
        openButton?.apply {
            setTextTint(ResourceIds.buttonTextTint)
            setGradient(
                intArrayOf(
                    Color.rgb(1, 197, 200),
                    Color.rgb(4, 110, 244),
                    Color.rgb(87, 45, 255)
                ),
                GradientDrawable.Orientation.LEFT_RIGHT
            )
        }
        // The lambda captures the state passed to this bind, so its maxMessengerOpenLink is the
        // one opened.
        openButton?.setThrottledClickAction { onOpenClicked(state, it) }
    }

    private fun onOpenClicked(state: CodeState.MaxMessengerWait, view: View) {
        // Only the link from the state is forwarded; the clicked view is not used.
        maxMessengerOpenerDelegate.openMaxMessenger(state.maxMessengerOpenLink)
    }

    fun hide() {
        inflatedView?.makeGone()
    }
}
