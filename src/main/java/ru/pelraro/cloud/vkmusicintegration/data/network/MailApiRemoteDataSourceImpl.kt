/*
 * Injectable implementation of MailApiRemoteDataSource, built with a UserInfoApi and defining no
 * members of its own.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network

import ru.pelraro.cloud.promo.trial.api.UserInfoApi
import javax.inject.Inject

internal class MailApiRemoteDataSourceImpl @Inject constructor(
    private val userInfoApi: UserInfoApi
) : MailApiRemoteDataSource
