package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

data class Result(
    val analytic: (() -> Unit)?,
    val value: CloudLoginVkResult?
) {
    // Only results that carry a follow-up ask the action for the next one
    suspend fun setNextIfNecessary(action: suspend () -> Result?) {
        (value as? CloudResultWithNextVk)?.let { result ->
            action()?.let { r ->
                result.setNext(r)
            }
        }
    }
}
