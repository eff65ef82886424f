/*
 * Callback through which a clicked row hands its group container on for handling.
 */
package com.vk.superapp.browser.internal.ui.communitypicker

import com.vk.superapp.api.dto.app.AppsGroupsContainer

/**
 * @see VkCommunityPickerActivity
 */
internal interface GroupPickListener {

    fun pickGroup(container: AppsGroupsContainer)
}
