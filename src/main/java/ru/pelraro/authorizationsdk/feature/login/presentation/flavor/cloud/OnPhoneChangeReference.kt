/*
 * Callable wrapper that hands a phone change, a string with an integer, to the view model's
 * onPhoneChangeExecute.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

internal class OnPhoneChangeReference(
    private val viewModel: CloudLoginViewModel,
) {
    suspend operator fun invoke(input: Pair<String, Int>) = viewModel.onPhoneChangeExecute(input)
}
