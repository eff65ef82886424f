package usecase

import app.loyalty.DefaultLoyaltyBonusMapper
import app.loyalty.LoyaltyBonusMapper
import com.obvator.welritec.paylibnative.ui.widgets.card.domain.d_2
import com.obvator.welritec.paylibpayment.api.domain.entity.CardWithLoyalty

/**
 * Tells whether loyalty bonuses can be spent with a card: available, none left, or loyalty not available;
 * null when the card cannot be used with loyalty at all.
 */
class CheckLoyaltyAvailabilityUseCase {

    private val loyaltyBonusMapper: LoyaltyBonusMapper = DefaultLoyaltyBonusMapper()

    fun check(card: CardWithLoyalty): d_2? = loyaltyBonusMapper.map(card)
}
