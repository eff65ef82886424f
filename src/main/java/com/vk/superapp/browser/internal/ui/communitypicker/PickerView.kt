/*
 * Screen operations the presenter calls: show a picked container, or report that it cannot be
 * picked.
 */
package com.vk.superapp.browser.internal.ui.communitypicker

import com.vk.superapp.api.dto.app.AppsGroupsContainer

/**
 * @see VkCommunityPickerActivity
 */
internal interface PickerView {

    fun showContainer(appsGroupsContainer: AppsGroupsContainer)

    fun showError()
}
