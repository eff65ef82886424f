/*
 * Maps an invoice's loyalty info state, the optional chosen card and the checkbox flag into one
 * LoyaltyState value.
 */
package loyalty

import com.obvator.welritec.paylibpayment.api.domain.entity.CardWithLoyalty
import com.obvator.welritec.paylibpayment.api.domain.entity.Invoice
import app.payment.LoyaltyState

public interface LoyaltyStateMapper {

    public fun map(
        loyaltyInfoState: Invoice.LoyaltyInfoState,
        card: CardWithLoyalty?,
        isLoyaltyChecked: Boolean,
    ): LoyaltyState
}
