/*
 * Declares account and authorization checks: token exchange for an app, password and access
 * verification, anonymous toggles, birthday and password validation, profile lookup, and signed
 * per-app launch data and settings. The calls that take an app id return an Observable, and the
 * account-level checks return a Single aliased as r_2.
 */
package com.vk.superapp.api.contract

import app.account.AccountAnonymousToggles
import app.account.AccountSignedResponse
import app.account.ProfileShortInfo
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.api.dto.auth.CheckAccessResponse
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2
import oauth3.AuthParams
import auth.web.WebAuthAnswer

interface AuthCheckApi {

    fun sendGetAccessToken(appId: Long, args: AuthParams, tokenKey: String? = null): Observable<WebAuthAnswer>

    /**
     * Both arguments default to null, as do all three in checkAccess, so the caller picks which
     * credentials to send; the signatures do not require any of them to be present.
     */
    fun initPasswordCheck(
        satToken: String? = null,
        accessFactor: InitPasswordCheckAccessFactor? = null
    ): r_2<InitPasswordCheckResponse>

    fun checkAccess(
        smsCode: String? = null,
        password: String? = null,
        satToken: String? = null
    ): r_2<CheckAccessResponse>

    fun fetchToggles(toggles: List<String>): r_2<AccountAnonymousToggles>

    fun checkBirthdayAllowed(birthday: String): r_2<Boolean>

    fun checkAccountPassword(
        password: String,
        firstName: String,
        lastName: String,
        birthday: String,
        phone: String
    ): r_2<AccountCheckPasswordResponse>

    fun sendGetProfileShortInfo(accessToken: String? = null, superappToken: String? = null): r_2<ProfileShortInfo>

    fun fetchAppLaunchParams(appId: Long): Observable<AccountSignedResponse>

    fun fetchAppSettings(appId: Long): Observable<AccountSignedResponse>
}
