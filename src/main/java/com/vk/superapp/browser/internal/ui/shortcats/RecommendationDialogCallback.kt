/*
 * Bottom sheet listener for the recommendation prompt that reports each outcome to analytics.
 * Accepting also asks the presenter's view to send the recommendation.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.dto.analytics.DialogActionClick
import model.BottomSheet

internal class RecommendationDialogCallback(private val controller: ActionController) : BottomSheet.SheetListener {
    override fun onPrimaryClick() {
        SuperappBridges.superappAnalytics.trackDialogAction(
            controller.presenter.getAppId(), DialogActionClick.RECOMMENDATION_MODAL_CANCEL
        )
    }

    override fun onSecondaryClick() {
        SuperappBridges.superappAnalytics.trackDialogAction(
            controller.presenter.getAppId(), DialogActionClick.RECOMMENDATION_MODAL_RECOMMEND
        )
        // The recommendation is sent with recommend set to true and marked as coming from the
        // modal.
        controller.presenter.getView().sendRecommendationDefaults(
            appId = controller.presenter.getAppId(),
            recommend = true,
            fromModal = true,
        )
    }

    /**
     * Dismissing the sheet is tracked the same way as the primary button, as a cancel.
     */
    override fun onCancel() = onPrimaryClick()
}
