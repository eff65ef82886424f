package usecase

import model.ChargebackSubscription

/**
 * Finds the subscription the chargeback info block is shown for on one surface (the menu or
 * elsewhere); null means no block is shown there.
 */
interface GetChargebackSubscriptionUseCase {
    suspend operator fun invoke(isMenuInfoBlock: Boolean): ChargebackSubscription?
}
