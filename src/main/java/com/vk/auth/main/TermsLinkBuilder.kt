/*
 * Turns a list of TermsLink values into HTML anchors and localized terms text. The links come from
 * a provider function that can be replaced. Every call asks the provider again, so results follow
 * what it returns at that moment. getTermsText picks one of three string resources depending on
 * how many links exist.
 */
package com.vk.auth.main

import android.content.Context
import androidx.annotation.StringRes
import com.vk.auth.internal.AuthConfigHolder

internal class TermsLinkBuilder(
    @StringRes private val customTermsRes: Int = 0,
    @StringRes private val customSingleTermsRes: Int = 0,
    @StringRes private val defaultTermsRes: Int = 0
) {
    /**
     * Taken from AuthConfigHolder when the object is built and replaced only through
     * setLinkProvider. The list it returns is never cached.
     */
    private var linkProvider = AuthConfigHolder.authModel.getTermsLinks()

    companion object {

        fun createDefault(): TermsLinkBuilder =
            TermsLinkBuilder(
                customTermsRes = g8.R.string.auth_terms_custom,
                customSingleTermsRes = g8.R.string.auth_terms_custom_single,
                defaultTermsRes = g8.R.string.auth_terms_default
            )
    }

    fun getLinksAsHtml() =
        linkProvider()
            .map { link ->
                String.format("<a href=%s>%s</a>", link.url, getLinkTitle(link))
            }

    fun getTermsText(context: Context, buttonText: String): String {
        if (hasCustomLinks()) {
            val termsList = linkProvider()
                .map { link -> String.format("<a href=%s>%s</a>", link.url, getLinkName(link)) }
            // Two or more links fill three placeholders: the button text, the leading links joined
            // with ", ", and the final link. For links A, B and C these are "A, B" and "C".
            if (termsList.size > 1) {
                // All links but the last are joined together; the last one has its own placeholder
                return context.getString(customTermsRes, buttonText, termsList.dropLast(1).joinToString(), termsList.last())
            } else {
                return context.getString(customSingleTermsRes, buttonText, termsList.first())
            }
        } else {
            // With no links, only the button text is formatted into the default resource.
            return context.getString(defaultTermsRes, buttonText)
        }
    }

    fun hasCustomLinks(): Boolean =
        linkProvider().isNotEmpty()

    fun setLinkProvider(customLinkProvider: () -> List<TermsLink>) {
        linkProvider = customLinkProvider
    }

    private fun getLinkTitle(link: TermsLink): String =
        link.nominativeCaseName

    private fun getLinkName(link: TermsLink): String =
        link.accusativeCaseName
}
