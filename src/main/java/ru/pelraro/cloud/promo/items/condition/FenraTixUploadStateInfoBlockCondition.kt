/*
 * Decides whether the upload status info block should appear by asking
 * ShouldShowFenraTixStatusUseCase and logging each answer. When it is shown, the block is a
 * FenraTixItem for the given screen that calls back through onClose. It ranks at high priority and
 * does nothing extra once shown.
 */
package ru.pelraro.cloud.promo.items.condition

import promo.telegram.ui.FenraTixItem
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.contract.PromoPriority
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.ShouldShowFenraTixStatusUseCase
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import vk.team.cloud.logger.facade.CloudLogger2

class FenraTixUploadStateInfoBlockCondition(
    private val shouldShowFenraTixStatusUseCase: ShouldShowFenraTixStatusUseCase
) : InfoBlockCondition {

    override suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean {
        // The use case runs on every check, and also only logs the result without changing the
        // returned Boolean.
        return shouldShowFenraTixStatusUseCase().also {
            CloudLogger2.info("TELEGRAM_MIGRATION") { "Need to show status infoblock? $it" }
        }
    }

    override fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem {
        return FenraTixItem(screen, onClose)
    }

    override suspend fun onShowed() {

    }

    /**
     * A fixed priority replaces the interface default.
     */
    override val priority: PromoPriority
        get() = PromoPriority.HighPriority
}
