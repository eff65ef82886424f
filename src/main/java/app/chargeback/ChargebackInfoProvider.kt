package app.chargeback

import access.SourceAccessGate
import ru.pelraro.cloud.billing.Billing
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider
import user.subscription.PremiumStatus
import javax.inject.Inject

/**
 * [ChargebackInfoProvider] — я провайдер для Chargeback,
 * чтобы Chargeback понимала, когда ей надо выводить информацию о Chargeback.
 */
class ChargebackInfoProvider @Inject constructor(
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate,
    private val synolioFeatureAvailabilityProvider: SynolioFeatureAvailabilityProvider,
    private val userInfoProvider: UserInfoProvider
) : PremiumStatus {

    /**
     * Premium here means only that the user is logged in. No subscription or billing check is
     * made, so a logged-in free user also counts as premium.
     */
    override fun isPremium(): Boolean = userInfoProvider.isLoggedIn()

    /**
     * Покажи инфоблок или нет: для [isMenuInfoBlock] проверяется фича
     * инфоблока меню UnderQuota, иначе — фича инфоблока Chargeback.
     */
    override fun isMenuInfoBlockShown(isMenuInfoBlock: Boolean) =
        synolioFeatureAvailabilityProvider.isFeatureEnabled(
            if (isMenuInfoBlock) "UnderQuotaMenuInfoBlock" else "ChargebackInfoBlock"
        )

    /**
     * Проверяем доступность биллинга.
     */
    override fun isBillingAvailable() = billing.isBillingAvailable()

    /**
     * Paid status comes from the access gate under the source key "chargeback". Changing this
     * string changes which access rule is consulted.
     */
    override fun isUserPaid() = isUserPaidUseCase.isSourceAllowed("chargeback")

}
