/*
 * Turns a card into a d_2 bonus state, or null when card.f() is false.
 */
package app.loyalty

import com.obvator.welritec.paylibnative.ui.widgets.card.domain.d_2
import com.obvator.welritec.paylibpayment.api.domain.entity.CardWithLoyalty

internal class DefaultLoyaltyBonusMapper : LoyaltyBonusMapper {
    override fun map(card: CardWithLoyalty): d_2? =
        card.takeIf { it.f() }?.let {
            val loyaltyBonusParams = card.e() ?: return d_2.LOYALTY_NOT_AVAILABLE
            // A null or non-positive maximum becomes 0, so -5 yields NO_BONUSES and 500 yields
            // BONUSES_AVAILABLE.
            val maxAmountAvailable: Int = loyaltyBonusParams.getMaxAmount()?.takeIf { i -> i > 0 } ?: 0
            if (maxAmountAvailable > 0) d_2.BONUSES_AVAILABLE else d_2.NO_BONUSES
        }
}
