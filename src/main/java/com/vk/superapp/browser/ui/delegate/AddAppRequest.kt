/*
 * Holds the app id, recommendation flag, callbacks and toast switches for one add-app request.
 */
package com.vk.superapp.browser.ui.delegate

class AddAppRequest(
    val appId: Long,
    val isRecommended: Boolean,
    val successCallback: () -> Unit,
    val errorCallback: (Throwable) -> Unit,
    val showToast: Boolean,
    val showErrorToast: Boolean
)
