/*
 * Fetches account info for an email and access token by handing both to the user-info data source
 * and returning its Single unchanged.
 */
package ru.pelraro.cloud.repositories.userinfo

import app.account2.AccountInfo
import io.reactivex.Single
import ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource

class UserInfoRepository(
    private val remoteDataSource: IUserInfoDataSource
) {
    fun getUserInfo(email: String, accessToken: String): Single<AccountInfo> {
        return remoteDataSource.getUserInfo(email, accessToken)
    }
}
