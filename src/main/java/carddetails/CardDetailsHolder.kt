package carddetails

import android.view.View
import android.widget.TextView
import billing.promo.config2.PartnerPresent2
import promobanner.IconButtonConfig

/**
 * The details block under a promo tariff card: shown when the card has partner presents or an
 * additional button, with the button's text when the block is a text view.
 */
class CardDetailsHolder(private val view: View) {

    fun bindDetails(additionalButton: IconButtonConfig?, presents: List<PartnerPresent2>?) {
        view.visibility = if (presents.isNullOrEmpty() && additionalButton == null) View.GONE else View.VISIBLE
        val textView = view as? TextView ?: return
        additionalButton?.textConfig?.applyWithoutReplacements(textView)
    }
}
