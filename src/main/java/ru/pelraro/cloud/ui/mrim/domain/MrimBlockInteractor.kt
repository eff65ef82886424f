/*
 * Pass-through over the API: it adds no logic, so success and failure reach callers exactly as the
 * API's Result reports them.
 */
package ru.pelraro.cloud.ui.mrim.domain

import ru.pelraro.cloud.promo.trial.model.SecurityUserBody
import ru.pelraro.cloud.ui.mrim.data.UserSecurityInfoApi
import ru.pelraro.cloud.ui.mrim.model.UserSecurityInfoDTO

class MrimBlockInteractor(private val userSecurityInfoApi: UserSecurityInfoApi) {

    suspend fun getUserSecurityInfo(
        securityUserBody: SecurityUserBody
    ): Result<UserSecurityInfoDTO> = userSecurityInfoApi.getUserSecurityInfo(securityUserBody)
}
