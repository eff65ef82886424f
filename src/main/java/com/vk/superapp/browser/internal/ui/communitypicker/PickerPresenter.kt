/*
 * Decides what a picked group container leads to: an unavailable one makes the view show an error,
 * and an available one is passed to the view to display.
 */
package com.vk.superapp.browser.internal.ui.communitypicker

import com.vk.superapp.api.dto.app.AppsGroupsContainer

/**
 * @see VkCommunityPickerActivity
 */
internal class PickerPresenter(
    private val view: PickerView
) : GroupPickListener {

    private var groups: List<AppsGroupsContainer> = emptyList()

    override fun pickGroup(container: AppsGroupsContainer) {
        if (!container.isAvailable) {
            view.showError()
            return
        }

        view.showContainer(container)
    }
}
