/*
 * Builds LoyaltyState by branching on the invoice's loyalty info state: READY_TO_LOAD gives a
 * loading state, NONE an unavailable state with no resource, and LOADED asks
 * CheckLoyaltyAvailabilityUseCase about the card and branches on its d_2 result. Only
 * BONUSES_AVAILABLE shows info text and carries the checked flag; the other LOADED outcomes take
 * their resource from resolveIcon.
 */
package loyalty

import com.obvator.welritec.paylibnative.ui.widgets.card.domain.d_2
import com.obvator.welritec.paylibpayment.api.domain.entity.CardWithLoyalty
import com.obvator.welritec.paylibpayment.api.domain.entity.Invoice
import app.payment.LoyaltyState
import app.jsbridge2.Icons
import usecase.CheckLoyaltyAvailabilityUseCase
import util.exhaustive

public class LoyaltyStateMapperImpl(
    private val checkLoyaltyAvailabilityUseCase: CheckLoyaltyAvailabilityUseCase
): LoyaltyStateMapper {

    /**
     * Only the SBOLPAY payment way maps to a resource (Icons.sbolPay); any other value of g()
     * yields null.
     */
    private fun CardWithLoyalty.resolveIcon(): Int? {
        return when (g()) {
            CardWithLoyalty.PaymentWay.SBOLPAY -> Icons.sbolPay
            else -> null
        }
    }

    override fun map(
        loyaltyInfoState: Invoice.LoyaltyInfoState,
        card: CardWithLoyalty?,
        isLoyaltyChecked: Boolean,
    ): LoyaltyState {
        return when (loyaltyInfoState) {
            Invoice.LoyaltyInfoState.READY_TO_LOAD -> LoyaltyState(
                isLoading = true,
            )
            Invoice.LoyaltyInfoState.LOADED -> {
                // The use case runs only when a card is present; a null card leaves availability
                // null without calling it.
                val availability = card?.let { checkLoyaltyAvailabilityUseCase.check(it) }
                // Without a card or availability info loyalty is shown as unavailable
                if (card == null || availability == null) {
                    LoyaltyState(
                        isUnavailable = true,
                        loyaltyUnavailableTextRes = card?.resolveIcon(),
                    )
                } else {
                    when (availability) {
                        // Example: isLoyaltyChecked true and an e() text of "50 bonuses" give an
                        // info state with that text and the box ticked; a null e() or text gives
                        // empty text.
                        d_2.BONUSES_AVAILABLE -> LoyaltyState(
                            isInfoAvailable = true,
                            loyaltyInfoText = card.e()?.text ?: "",
                            isLoyaltyChecked = isLoyaltyChecked,
                        )
                        d_2.NO_BONUSES -> LoyaltyState(
                            isUnavailable = true,
                            loyaltyUnavailableTextRes = card.resolveIcon(),
                        )
                        d_2.LOYALTY_NOT_AVAILABLE -> LoyaltyState(
                            isUnavailable = true,
                            loyaltyUnavailableTextRes = card.resolveIcon(),
                        )
                    }
                }.exhaustive
            }
            // NONE ignores the card entirely, so no resource is set even when one would resolve.
            Invoice.LoyaltyInfoState.NONE -> LoyaltyState(
                isUnavailable = true,
                loyaltyUnavailableTextRes = null,
            )
        }.exhaustive
    }
}
