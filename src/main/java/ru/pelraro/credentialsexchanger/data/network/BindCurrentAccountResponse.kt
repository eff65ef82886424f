package ru.pelraro.credentialsexchanger.data.network

/**
 * Outcome of binding the VK account to the signed-in mail account: an error message or success.
 */
sealed interface BindCurrentAccountResponse : ApiResult {
    class Failure(error: String) : ApiResult.ApiError(errorReason = error), BindCurrentAccountResponse

    class Success : ApiResult.ApiSuccess(), BindCurrentAccountResponse
}
