/*
 * Decides whether the promotions informer point is visible and publishes that as a StateFlow of
 * Boolean. loadInformerPointState fetches promotions and passes their ids to
 * updateInformerPointState. If the fetch fails, it logs the error and sets false.
 * markPromotionsSeen, called for a visit to the promo screen, stores the seen ids, the current
 * experiment tag and the shown flag in preferences. These stored values are what the next update
 * compares against, so that update can settle on false.
 */
package ru.pelraro.cloud.promotion.informerpoint

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger

class InformerPointInteractor(
    private val billingInfoRepository: BillingInfoRepository,
    private val preferences: Preferences,
    private val pelsaTecManager: PelsaTecManager
) {
    /**
     * Starts false, so the point stays hidden until a load or update runs.
     */
    private val mutableInformerPointState = MutableStateFlow(false)
    private val informerPointState: StateFlow<Boolean> = mutableInformerPointState

    /**
     * The tag is compared only when the manager is enabled. For example, tag "B" against stored
     * "A" gives true, but while disabled the result is false even if the two differ.
     */
    private val isPromoExperimentChanged: Boolean
        get() = when {
            pelsaTecManager.checkEnabled() -> {
                pelsaTecManager.promoTag != preferences.getPromoExperimentId()
            }
            else -> false
        }

    /**
     * If nothing has been saved yet (null), every set counts as new. If there is a saved set, the
     * result is true when any current id is missing from it. An empty current set gives false.
     */
    private fun hasNewPromotions(currentPromotionsSet: Set<String>): Boolean {
        val savedPromotions = preferences.getSeenPromotions()
        return !(savedPromotions?.containsAll(currentPromotionsSet) ?: false)
    }

    /**
     * Логика информер поинта
     *
     * 1. Если есть новые промоушены, то показываем информер
     * 2. Если мы заходили в промо экран, то все новые промо отмечаются просмотренными
     *    и запоминаем в настройках эти промо, чтобы не показывать информер поинт при каждом заходе
     * 3. Даже если нет новых промоушенов, но информер поинт разрешен,
     *    мы все равно показываем «1» один раз.
     */
    private fun shouldShowInformerPoint(): Boolean =
        isInformerAllowed() && !preferences.isInformerPointShown()

    private fun isInformerAllowed(): Boolean =
        preferences.isInformerPointEnabled() && preferences.isInformerPointAllowed()

    fun markPromotionsSeen(currentPromotionsSet: Set<String>) {
        preferences.setSeenPromotions(currentPromotionsSet)
        if (pelsaTecManager.checkEnabled()) {
            preferences.setPromoExperimentId(pelsaTecManager.promoTag)
        }
        // The shown flag is set only while the informer is allowed. If it is not allowed, the
        // one-time "1" stays pending for a later allowed state.
        if (isInformerAllowed()) {
            preferences.setInformerPointShown(true)
        }
    }

    suspend fun loadInformerPointState() {
        billingInfoRepository.getBillingPromotion()
            .onSuccess { promotions ->
                updateInformerPointState(promotions.map { it.id }.toSet())
            }
            .onFailure {
                CloudLogger.cLogE(it) { getLogTag() }
                mutableInformerPointState.value = false
            }
    }

    fun updateInformerPointState(currentPromotionsSet: Set<String>) {
        val promoExperimentChanged = isPromoExperimentChanged
        val informerShould = shouldShowInformerPoint()
        // Any one of the three conditions is enough to show the point.
        mutableInformerPointState.value =
            hasNewPromotions(currentPromotionsSet) || promoExperimentChanged || informerShould
    }

    fun getInformerPointStateFlow(): StateFlow<Boolean> = informerPointState

    private fun getLogTag() = "[InformerPointInteractor]"
}
