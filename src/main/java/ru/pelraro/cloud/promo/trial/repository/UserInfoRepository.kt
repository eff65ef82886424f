/*
 * Fetches the user info from the API and turns any thrown error into a failed Result, so callers
 * check the Result instead of catching exceptions.
 */
package ru.pelraro.cloud.promo.trial.repository

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

import ru.pelraro.cloud.promo.trial.api.UserInfoApi
import ru.pelraro.cloud.promo.trial.model.UserInfoDTO

class UserInfoRepository(
    private val userInfoApi: UserInfoApi,
) {

    /**
     * runCatching also catches CancellationException, which is why the failure branch checks the
     * coroutine's state.
     */
    suspend fun getUserInfo(): Result<UserInfoDTO> = runCatching {
        userInfoApi.getUserInfo()
    }
        .onFailure {
            // rethrows cancellation instead of swallowing it in the result
            coroutineContext.ensureActive()
        }
}
