/*
 * Emits true into loadingState and suspends until the emit completes.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

internal suspend fun LoginVKViewModel.showVkButtonWhenInitializedBody() {
    loadingState.emit(true)
}
