package ru.pelraro.cloud.vkmusicintegration.data.network

import ru.pelraro.cloud.promo.trial.api.UserInfoApi

/**
 * Holds a UserInfoApi but has no members that use it.
 */
internal class MailApiRemoteDataSourceImpl(
    private val userInfoApi: UserInfoApi
) : MailApiRemoteDataSource
