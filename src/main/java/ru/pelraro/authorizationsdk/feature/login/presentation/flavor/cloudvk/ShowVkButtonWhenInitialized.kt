/*
 * Signals that the VK button should show by emitting true to vkButtonShownEvents.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

internal suspend fun CloudLoginVKViewModel.showVkButtonWhenInitialized() {
    vkButtonShownEvents.emit(true)
}
