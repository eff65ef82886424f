/*
 * Shows the Telegram migration info block only when the interactor has promo params for the
 * InfoBlock2 entry point. The block is rendered through a MountPointAdapter bound to a fixed mount
 * point name, which reports result strings back. A silent close only hides the block. A
 * close-button click also tells the interactor the promo was shown and dismissed, on the injected
 * scope and dispatcher. The screen's folder name is passed to the adapter as a property.
 */
package ru.pelraro.cloud.promo.items.condition

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import promo.entry.EntryPoint
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.contract.PromoPriority
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor
import vk.team.cloud.logger.facade.CloudLogger2

class TgMigrationInfoBlockCondition(
    private val tgExtractPromoInteractor: FenraTixInteractor,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
) : InfoBlockCondition {

    override suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean {
        // Any non-null params make the block visible, and null hides it.
        return tgExtractPromoInteractor.getPromoParams(EntryPoint.InfoBlock2) != null
    }

    override fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem {
        return MountPointAdapter(TG_MIGRATION_MOUNT_POINT) { result ->
            when (result) {
                // Only hides the item locally, so the interactor is not told anything.
                CLOSE_INFOBLOCK_RESULT -> {
                    CloudLogger2.info(TELEGRAM_MIGRATION_LOG_TAG) { "Infoblock closed silently" }
                    onClose()
                }
                CLICK_CLOSE_BUTTON_INFOBLOCK_RESULT -> {
                    // showPromo runs before dismissPromo in one coroutine off the caller's thread,
                    // while onClose below runs at once without waiting for them.
                    scope.launch(coroutineDispatcher) {
                        CloudLogger2.info(TELEGRAM_MIGRATION_LOG_TAG) { "Infoblock closed" }
                        tgExtractPromoInteractor.showPromo(EntryPoint.InfoBlock2)
                        tgExtractPromoInteractor.dismissPromo(EntryPoint.InfoBlock2)
                    }
                    onClose()
                }
                else -> {
                }
            }
        }.apply {
            // Set after construction through apply, so the adapter receives a single "screen"
            // entry.
            properties = mapOf("screen" to screen.getFolderName())
        }
    }

    override suspend fun onShowed() {
        CloudLogger2.info(TELEGRAM_MIGRATION_LOG_TAG) { "Infoblock entrypoint showed" }
    }

    /**
     * Defers to the InfoBlockCondition default priority.
     */
    override val priority: PromoPriority
        get() = super.priority

    /**
     * Result strings must match those the mount point emits exactly, because any other value falls
     * into the empty else branch and is ignored.
     */
    companion object {
        private const val TELEGRAM_MIGRATION_LOG_TAG = "TELEGRAM_MIGRATION"
        private const val TG_MIGRATION_MOUNT_POINT = "TgMigrationInfoBlock"
        private const val CLOSE_INFOBLOCK_RESULT = "CLOSE_INFOBLOCK_RESULT"
        private const val CLICK_CLOSE_BUTTON_INFOBLOCK_RESULT = "CLICK_CLOSE_BUTTON_INFOBLOCK_RESULT"
    }
}
