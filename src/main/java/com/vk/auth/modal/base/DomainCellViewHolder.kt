/*
 * Shows a domain cell's subtitle as the description followed by the domain, with the domain part
 * in the theme accent colour, on one line when it fits and on two otherwise. bindDomain runs the
 * base bind first. A null or blank domain gives a plain one-line description. Otherwise it waits
 * for layout, because the fit check measures against the subtitle's laid-out width. The accent
 * colour and fitter are resolved lazily on first use.
 */
package com.vk.auth.modal.base

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import com.vk.auth.modal.base.ModalItem.DomainItem
import com.vk.auth.ui.TextFitChecker
import com.vk.core.extensions.afterLayout
import com.vk.core.extensions.getThemeColor
import app.resids.ResourceIds

internal class DomainCellViewHolder(
    val parent: ViewGroup
) : BaseCellViewHolder(parent) {

    private val textFitter by lazy { provideTextFitter() }

    private val accentColor by lazy {
        resolveAccentColor(parent)
    }

    fun bindDomain(scope: DomainItem, isUiLocked: Boolean) {
        bind(scope, isUiLocked)
        val sub = scope.domain
        if (sub.isNullOrBlank()) {
            subtitleView.setLines(singleLineCount)
            subtitleView.setMaxLines(singleLineCount)
            subtitleView.text = scope.description
            return
        }
        // Measuring before layout would use a zero width, so the choice of one or two lines is
        // made once the view has its real size.
        subtitleView.afterLayout {
            bindDomainText(scope)
        }
    }

    // Domain goes on the same line when it fits, otherwise on a new line
    private fun bindDomainText(scope: DomainItem) {
        val prefix = scope.description
        val domain = scope.domain
        // Measures the joined one-line form with the subtitle's own paint. For example, if "Login
        // · example.com" is wider than the view, the two-line form below is used.
        val canFitInLines = textFitter.fitsInMaxLines(
            text = "$prefix · $domain",
            maxLines = singleLineCount,
            maxWidthPx = subtitleView.width.toFloat(),
            preparedPaint = subtitleView.paint
        )
        if (canFitInLines) {
            val spannable = SpannableStringBuilder()
            spannable.append(prefix)
            spannable.append(" · ")
            spannable.append(domain)
            // The span starts at prefix.length, so the separator and domain are coloured. With
            // prefix "Login" (5 chars), indices 5 to the end get the accent.
            spannable.setSpan(
                ForegroundColorSpan(accentColor),
                prefix.length,
                spannable.length,
                0
            )
            // Setting both lines and maxLines pins the height to exactly one line, so a recycled
            // two-line holder shrinks back.
            subtitleView.setLines(singleLineCount)
            subtitleView.setMaxLines(singleLineCount)
            subtitleView.text = spannable
        } else {
            val spannable = SpannableStringBuilder()
            spannable.append(prefix)
            spannable.append("\n")
            spannable.append(domain)
            // Here the span covers the newline and the domain, so only the second line is
            // accented.
            spannable.setSpan(
                ForegroundColorSpan(accentColor),
                prefix.length,
                spannable.length,
                0
            )
            subtitleView.setLines(multiLineCount)
            subtitleView.setMaxLines(multiLineCount)
            subtitleView.text = spannable
        }
    }

    private fun resolveAccentColor(parent: ViewGroup): Int {
        return parent.context.getThemeColor(ResourceIds.accentColor)
    }

    private fun provideTextFitter(): TextFitChecker {
        return TextFitChecker
    }
}
