package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

/**
 * Emits true into the view model's flow that signals the VK button may be shown.
 *
 * @property viewModel owner of the flow.
 */
class ShowVkButtonEmitter(private val viewModel: LoginViewModel) {

    suspend fun run() {
        // Emits into loadingState, which here signals the VK button may be shown.
        viewModel.loadingState.emit(true)
    }
}
