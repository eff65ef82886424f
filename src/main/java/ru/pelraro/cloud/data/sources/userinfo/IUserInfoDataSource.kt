/*
 * Contract for loading account info for an email and access token as an RxJava Single.
 */
package ru.pelraro.cloud.data.sources.userinfo

import app.account2.AccountInfo
import io.reactivex.Single

interface IUserInfoDataSource {
    fun getUserInfo(email: String, accessToken: String): Single<AccountInfo>
}
