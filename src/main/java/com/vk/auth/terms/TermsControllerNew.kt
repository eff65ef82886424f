/*
 * Renders clickable legal text in a TextView through an ActionMenuController attached in init.
 * Link taps with the two fixed keys go to the presenter, and any other link value is opened as a
 * URL by LegalInfoOpenerDelegate. The text comes from textProvider when one is given; otherwise a
 * string resource is formatted with the button text. Calling release detaches the controller from
 * the view.
 */
package com.vk.auth.terms

import android.widget.TextView
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.core.util.lazyFast
import uiutils.ResourceUtils
import uiresources.Dimens
import authresources.StringIds

class TermsControllerNew(
    private val presenter: TermsPresenter,
    legalNotesView: TextView,
    buttonText: String = "",
    underlineLinks: Boolean = true,
    private val linksColor: Int = 0,
    private val textProvider: ((buttonText: String) -> String)? = null
) {
    /**
     * The application context serves both the string lookup and the legal-info opener.
     */
    private val appContext = legalNotesView.context.applicationContext

    /**
     * The opener is created only when the first link that is not one of the fixed keys is tapped.
     */
    private val legalInfoOpener by lazyFast {
        LegalInfoOpenerDelegate(context = appContext)
    }

    private val linksController = ActionMenuController(
        needUnderline = underlineLinks,
        linkColor = linksColor,
        textColor = ResourceUtils.getAttrColor(Dimens.textColor),
        onClick = { menu ->
            when (menu) {
                SERVICE_TERMS -> presenter.openServiceTerms()
                SERVICE_POLICY -> presenter.openServicePolicy()
                else -> legalInfoOpener.openLegalInfo(url = menu)
            }
        }
    )

    init {
        // Attaching first means the initial text is set while the controller is already bound to
        // the view.
        linksController.attachTo(legalNotesView)
        setButtonText(buttonText)
    }

    fun release() {
        linksController.detach()
    }

    fun applyLegalText(baseText: Int, buttonText: String) {
        // When a provider exists, baseText is ignored. Without one, buttonText "Continue" produces
        // getString(baseText, "Continue").
        val text = textProvider?.invoke(buttonText) ?: appContext.getString(baseText, buttonText)
        linksController.setText(text = text)
    }

    fun setButtonText(buttonText: String) {
        applyLegalText(baseText = StringIds.termsBaseText, buttonText = buttonText)
    }

    companion object {
        /**
         * Link values are compared against these keys in onClick.
         */
        private const val SERVICE_TERMS = "service_terms"
        private const val SERVICE_POLICY = "service_policy"
    }
}
