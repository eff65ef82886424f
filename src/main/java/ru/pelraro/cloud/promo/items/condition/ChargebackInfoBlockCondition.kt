/*
 * Shows a chargeback info block when a subscription is found and builds the block from that
 * subscription. needToShow caches the result in a field that provideRecycleItem reads, so the
 * check must run first. Closing the block launches the closed-marking action without awaiting it
 * and then calls onClose.
 */
package ru.pelraro.cloud.promo.items.condition

import usecase.GetChargebackSubscriptionUseCase
import app.action.SuspendAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.ChargebackSubscription
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter

class ChargebackInfoBlockCondition(
    private val getChargebackSubscriptionUseCase: GetChargebackSubscriptionUseCase,
    private val markChargebackInfoBlockClosedUseCase: SuspendAction,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope
) : InfoBlockCondition {

    companion object {
        private const val CHARGEBACK_INFO_BLOCK = "ChargebackInfoBlock"
        private const val CLOSE_INFOBLOCK_RESULT = "CLOSE_INFOBLOCK_RESULT"
    }

    /**
     * Set by needToShow; null means there is nothing to show.
     */
    private var subscription: ChargebackSubscription? = null

    override suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean {
        // Each check overwrites the cached subscription, so the block reflects the latest lookup.
        subscription = getChargebackSubscriptionUseCase(isMenuInfoBlock = false)
        return subscription != null
    }

    override fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem =
        MountPointAdapter(CHARGEBACK_INFO_BLOCK) {
            when (it) {
                CLOSE_INFOBLOCK_RESULT -> {
                    // Not awaited, so onClose below runs at once while marking may still be in
                    // progress.
                    scope.launch(coroutineDispatcher) {
                        markChargebackInfoBlockClosedUseCase()
                    }
                    onClose()
                }

                else -> Unit
            }
        }.apply {
            // With no cached subscription, the first three values become the text "null" instead
            // of throwing.
            properties = mapOf(
                "finish_date" to subscription?.renewDate.toString(),
                "renew_price" to subscription?.price.toString(),
                "subscription_id" to subscription?.subId.toString(),
                "place" to screen.getFolderName()
            )
        }

    override suspend fun onShowed() {
    }
}
