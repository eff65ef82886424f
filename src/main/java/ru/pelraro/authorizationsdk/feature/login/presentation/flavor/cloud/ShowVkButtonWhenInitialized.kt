/*
 * Each run call emits true into the view model's loadingState.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

internal class ShowVkButtonWhenInitialized(
    private val viewModel: CloudLoginViewModel,
) {
    suspend fun run() {
        viewModel.loadingState.emit(true)
    }
}
