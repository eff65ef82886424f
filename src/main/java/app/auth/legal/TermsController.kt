/*
 * Shows legal-notes HTML in a TextView and routes taps on its links. TermsTextController handles
 * link styling and click detection. The two service link keys go to the TermsActions presenter,
 * and any other key goes to a LegalInfoOpenerDelegate that is built on first use. Construction
 * attaches the text controller and sets the first text, and unbind detaches it.
 */
package app.auth.legal

import android.widget.TextView
import com.vk.auth.main.LegalInfoOpenerDelegate
import com.vk.auth.terms.TermsTextController
import com.vk.core.util.CoreLazy
import g8.StringResources
import resources.ResourceIds
import app.ui.theme5.ThemeColors

class TermsController(
    private val presenter: TermsActions,
    legalNotesView: TextView,
    buttonText: String = "",
    underlineLinks: Boolean = true,
    private val linksColor: Int = 0,
    linkPressedBackgroundColor: Int = ThemeColors.getBlackColor(ResourceIds.linkPressedBackground),
    private var textProvider: ((String) -> String)? = null,
) {

    companion object;

    private val appContext = legalNotesView.context.applicationContext

    /**
     * Nothing is built until a link other than service_terms or service_policy is tapped.
     */
    private val legalInfoOpener = CoreLazy.create { createLegalInfoOpener() }

    private val termsController = TermsTextController(
        underlineLinks = underlineLinks, linksColor = linksColor,
        linkPressedBackgroundColor = linkPressedBackgroundColor
    ) {
        when (it) {
            "service_terms" -> presenter.onTermsClick()
            "service_policy" -> presenter.onPolicyClick()
            else -> legalInfoOpener.value.open(it)
        }
    }

    init {
        termsController.attachTo(legalNotesView)
        setButtonText(buttonText)
    }

    fun unbind() {
        termsController.detach()
    }

    private fun createLegalInfoOpener(): LegalInfoOpenerDelegate = LegalInfoOpenerDelegate(appContext)

    fun setText(baseText: Int, buttonText: String) {
        // If a textProvider is set, it replaces the resource format entirely. Otherwise baseText
        // is formatted with buttonText as its single argument.
        val str = textProvider?.invoke(buttonText) ?: appContext.getString(
            baseText,
            buttonText
        )
        termsController.setHtmlText(str)
    }

    fun setButtonText(buttonText: String) {
        setText(StringResources.legalNotesFormat, buttonText)
    }
}
