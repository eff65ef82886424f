/*
 * Shows a cleanup informer only on the gallery screen, using the decision loaded from the
 * controller. needToShow stores a Visible decision or clears it, and provideRecycleItem builds the
 * item from that stored content. onShowed reports a show for the same content, so needToShow must
 * run first. The item's button reports a click and opens cleanup, and its close action reports,
 * dismisses through the controller and then calls onClose.
 */
package ru.pelraro.cloud.promo.items.condition

import android.app.Activity
import app.cleanup.reporting.CleanupInformerReporter
import app.cleanup2.CleanupInformerController
import app.cleanup2.CleanupInformerDecision
import app.cleanup3.CleanupRouter
import app.promo.cleanup.CleanupInformerItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.contract.PromoPriority
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

class CleanupInformerGalleryInfoBlockCondition(
    private val cleanupInformerManager: CleanupInformerController,
    private val cleanupNavigator: CleanupRouter,
    private val coroutineDispatcher: CoroutineDispatcher,
) : InfoBlockCondition {

    override val priority: PromoPriority = PromoPriority.HighPriority

    private var decision: CleanupInformerDecision.Visible? = null

    override suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean {
        // Clearing here stops a decision stored for an earlier check from leaking into a later
        // provideRecycleItem or onShowed.
        if (screen != InfoBlocksManager.ROOT.GALLERY) {
            decision = null
            return false
        }

        // Hidden clears the stored decision and Visible keeps it, so the block shows only when
        // content is available.
        return when (val loadedDecision = cleanupInformerManager.loadContent()) {
            CleanupInformerDecision.Hidden -> {
                decision = null
                false
            }

            is CleanupInformerDecision.Visible -> {
                decision = loadedDecision
                true
            }
        }
    }

    override fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem {
        // Throws IllegalStateException unless the last needToShow call returned true.
        val content = decision?.content
            ?: error("CleanupInformer visible decision is missing before provideRecycleItem()")

        return CleanupInformerItem(
            content = content,
            onButtonClick = { activity: Activity ->
                CleanupInformerReporter.reportInformerClick(
                    state = content,
                    isNewCleanupSection = cleanupNavigator.isNewSectionEnabled,
                )
                cleanupNavigator.openCleanup(
                    activity = activity,
                    source = "gallery_infoblock",
                )
            },
            onCloseClick = {
                CleanupInformerReporter.reportInformerClose(content)
                cleanupInformerManager.dismiss()
                onClose()
            },
        )
    }

    override suspend fun onShowed() {
        // Runs on the given dispatcher and reports nothing when no decision is stored.
        withContext(coroutineDispatcher) {
            decision?.content?.let { content ->
                CleanupInformerReporter.reportInformerShow(content)
            }
        }
    }
}
