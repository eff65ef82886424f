/*
 * Turns URL spans in a TextView's text into styled, pressable link spans that report clicks to a
 * callback instead of opening URLs. attachTo must come first: it stores the view and installs the
 * movement handler, and without it the set methods change nothing on screen. Each set call strips
 * the previous LinkSpannables and clears their listeners before replacing the text. detach does
 * the same and drops the view.
 */
package com.vk.auth.terms

import app.text2.LinkMovementHandler
import app.text2.Pressable

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

import app.resids.ResourceIds
import com.vk.core.extensions.isClickLocked
import com.vk.core.extensions.getResColorByAttr
import com.vk.superapp.ui.DeviceTypeHelper

internal class TermsTextController(
    private val underlineLinks: Boolean = true,
    @ColorInt private val linksColor: Int = Color.TRANSPARENT,
    @ColorInt private val linkPressedBackgroundColor: Int = Color.TRANSPARENT,
    private val urlClickListener: (url: String) -> Unit
) {

    private var termsTextView: TextView? = null

    fun attachTo(termsTextView: TextView) {
        termsTextView.movementMethod = LinkMovementHandler()
        termsTextView.linksClickable = true
        this.termsTextView = termsTextView
    }

    fun detach() {
        (this.termsTextView?.text as? Spannable)?.run {
            // Clearing each listener before removing its span drops the span's reference to this
            // controller's callback.
            getSpans(0, length, LinkSpannable::class.java).forEach { spannable ->
                spannable.clearListener()
                removeSpan(spannable)
            }
        }
        this.termsTextView = null
    }

    /**
     * @param textWithUrlSpans text which contains [URLSpan]s
     */
    @SuppressLint("SpannableFactory", "NewApi")
    fun setTextWithLinks(textWithUrlSpans: Spannable) {
        termsTextView?.apply {
            (text as? Spannable)?.run {
                getSpans(0, length, LinkSpannable::class.java).forEach { spannable ->
                    spannable.clearListener()
                    removeSpan(spannable)
                }
            }
            // Links are converted on the incoming spannable before it becomes the view's text.
            applyLinkSpans(textWithUrlSpans)
            text = textWithUrlSpans
        }
    }

    @SuppressLint("SpannableFactory", "NewApi")
    fun setHtmlText(textWithUrlTags: String) {
        // fromHtml turns anchor tags into URLSpans; the SpannableString copy is a mutable
        // Spannable whose spans can be replaced.
        val htmlText = Html.fromHtml(textWithUrlTags)
        val spannable = SpannableString(htmlText)

        setTextWithLinks(spannable)
    }

    private fun applyLinkSpans(spannable: Spannable) {
        // On tablets the theme's link color attribute overrides the constructor color; phones, or
        // a missing view, use the constructor color.
        val linksColor = termsTextView?.context?.let {
            if (DeviceTypeHelper.deviceIsTablet(it)) {
                it.getResColorByAttr(ResourceIds.linkColorAttr)
            } else {
                linksColor
            }
        } ?: linksColor

        // Each URLSpan is replaced over the same range; the click lambda keeps the original span
        // so its URL stays readable.
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val spanStart = spannable.getSpanStart(span)
            val spanEnd = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(
                LinkSpannable(
                    underlineLinks = underlineLinks,
                    linksColor = linksColor,
                    pressedBackgroundColor = linkPressedBackgroundColor,
                    listener = { dispatchUrlClick(span) }
                ),
                spanStart,
                spanEnd,
                0
            )
        }
    }

    private fun dispatchUrlClick(span: URLSpan) {
        // A span whose URL is null produces no callback.
        span.url?.let { url -> urlClickListener(url) }
    }

    /**
     * Extends URLSpan but reports a null URL, so clicks act only through the listener.
     */
    private class LinkSpannable(
        private val underlineLinks: Boolean,
        private val linksColor: Int,
        private val pressedBackgroundColor: Int,
        private var listener: (() -> Unit)?
    ) : URLSpan(""), Pressable {

        private var pressed = false

        override fun getURL(): String? = null

        /**
         * Pressable state; updateDrawState uses it to choose the background color.
         */
        override fun setPressed(pressed: Boolean) {
            this.pressed = pressed
        }

        override fun onClick(widget: View) {
            // Clicks do nothing while isClickLocked returns true or after clearListener.
            if (!isClickLocked()) {
                listener?.invoke()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // TRANSPARENT means keep the paint's color, so the default constructor value leaves
            // link text uncolored by this span.
            if (linksColor != Color.TRANSPARENT) {
                ds.color = linksColor
            }
            ds.bgColor = if (pressed) pressedBackgroundColor else Color.TRANSPARENT
            ds.isUnderlineText = underlineLinks
        }

        fun clearListener() {
            listener = null
        }
    }

    companion object
}
