/*
 * Keeps an in-memory card list and a selected card in two state flows behind CardStorage.
 * saveCards replaces the whole list, getCard searches it, and the observe methods return the flows
 * themselves, so collectors see each later replacement or selection.
 */
package app.cards

import app.payment.model.PaymentOption
import paymentselection.PaymentMethodSelector
import cards.CardStorage
import com.obvator.welritec.paylibpayment.api.domain.entity.CardWithLoyalty
import kotlinx.coroutines.flow.MutableStateFlow

internal class CardSelectionStore(
    private val paymentMethodSelector: PaymentMethodSelector,
) : CardStorage {
    /**
     * Starts empty, so getCard returns null until saveCards has run.
     */
    private val cards = MutableStateFlow<List<CardWithLoyalty>>(emptyList())
    /**
     * Stays null until removeCard finds a match, and nothing here sets it back to null.
     */
    private val selectedCard = MutableStateFlow<CardWithLoyalty?>(null)

    override fun saveCards(cards: List<CardWithLoyalty>) {
        this.cards.value = cards
    }

    override fun getCard(id: String): CardWithLoyalty? {
        // Returns the first match in list order, so with duplicate ids the later entries are never
        // returned.
        return cards.value.find { it.b() == id }
    }

    // Marks the card as selected and switches the payment method to it
    override fun removeCard(id: String) {
        // An unknown id changes neither the selected card nor the payment method.
        getCard(id)?.let { card ->
            selectedCard.value = card
            paymentMethodSelector.selectMethod(PaymentOption.ByCard(card.b()))
        }
    }

    override fun observeCards(): MutableStateFlow<List<CardWithLoyalty>> = cards
    override fun observeCardUpdates(): MutableStateFlow<CardWithLoyalty?> = selectedCard
}
