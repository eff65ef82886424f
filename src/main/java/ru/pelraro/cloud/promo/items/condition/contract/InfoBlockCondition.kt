/*
 * Contract for one promo info block: priority defaults to medium, needToShow decides for a given
 * root screen, provideRecycleItem builds the list item with a close callback, and onShowed runs
 * after display.
 */
package ru.pelraro.cloud.promo.items.condition.contract

import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

interface InfoBlockCondition {
    val priority: PromoPriority
        get() = PromoPriority.MediumPriority

    suspend fun needToShow(screen: InfoBlocksManager.ROOT): Boolean
    fun provideRecycleItem(screen: InfoBlocksManager.ROOT, onClose: () -> Unit): ClickableAdapterItem
    suspend fun onShowed()
}
