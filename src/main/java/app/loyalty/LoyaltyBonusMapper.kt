/*
 * Contract for turning a CardWithLoyalty into a nullable d_2 bonus state.
 */
package app.loyalty

import com.obvator.welritec.paylibnative.ui.widgets.card.domain.d_2
import com.obvator.welritec.paylibpayment.api.domain.entity.CardWithLoyalty

internal interface LoyaltyBonusMapper {

    fun map(card: CardWithLoyalty): d_2?
}
