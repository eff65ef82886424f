/*
 * Sets a domain row's title: only the domain when there is no app name, otherwise the domain and
 * app name with the app name tinted in the theme accent color. Once the title view is laid out,
 * its width decides the layout. If the text fits, the two parts share a line joined by a dot under
 * the inline line limit; otherwise they go on separate lines under the split limit.
 */
package com.vk.auth.modal.base

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import com.vk.auth.ui.TextFitChecker
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.runWhenLaidOut
import res.ThemeAttrs

internal class DomainViewHolder(
    parent: ViewGroup
) : ConfigItem(parent) {

    override val parentView: ViewGroup = parent

    private val textHelper by lazy { TextFitChecker }

    private val accentColor by lazy { parentView.context.resolveColorAttr(ThemeAttrs.accentColor) }

    fun bindDomain(scope: DomainModel.Item, isUiLocked: Boolean) {
        super.bind(scope, isUiLocked)

        if (scope.appName == null) {
            titleView().text = scope.domain
            return
        }

        // Measuring waits for layout because the fit check uses the title's current width.
        titleView().runWhenLaidOut {
            val text = "${scope.domain} · ${scope.appName}"
            if (textHelper.fitsInMaxLines(text, inlineMaxLines(), titleView().width.toFloat(), titleView().paint)) {
                val colored = buildColoredText(scope.domain, scope.appName, " · ")

                titleView().setLines(inlineMaxLines())
                titleView().maxLines = inlineMaxLines()
                titleView().text = colored
            } else {
                val colored = buildColoredText(scope.domain, scope.appName, "\n")

                titleView().setLines(splitMaxLines())
                titleView().maxLines = splitMaxLines()
                titleView().text = colored
            }
        }
    }

    private fun buildColoredText(domain: String, appName: String, divider: String): CharSequence {
        return SpannableStringBuilder().apply {
            append(domain)
            append(divider)
            append(appName)
            // The span starts where the domain ends, so the divider is tinted too; for "vk.com", "
            // · " and "Mail" it covers indexes 6 to 13.
            setSpan(
                ForegroundColorSpan(accentColor),
                domain.length,
                length,
                0
            )
        }
    }
}
