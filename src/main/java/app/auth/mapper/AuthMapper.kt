/*
 * Converts between account records, domain auth entries and two SDK auth types by copying fields
 * by position, so argument order must match each constructor. Every conversion from AccountData
 * supplies an empty UtilityTokens list.
 */
package app.auth.mapper

import com.vk.accountmanager.domain.d_2
import com.vk.api.sdk.G_2
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.api.sdk.auth.AuthData

fun AccountData.toAuthModel() = AuthData(
    this.userId,
    this.accessToken,
    this.secret,
    this.expiresIn,
    this.createdMs,
    UtilityTokens(listOf())
)

fun List<d_2.a_2>.fromDomainAuthList(): List<AuthData> = map { it.fromDomainAuth() }

fun d_2.a_2.fromDomainAuth(): AuthData = AuthData(
    this.b().g(),
    this.b().c(),
    this.b().f(),
    this.b().e(),
    this.b().d(),
    this.b().h()
)

fun d_2.a_2.fromAccountDomain(exchangeToken: String): AccountData = AccountData(
    this.b().g(),
    this.e(),
    this.b().c(),
    this.b().f(),
    this.b().e(),
    this.b().d(),
    this.d(),
    exchangeToken,
    this.a(),
    this.c()
)

/**
 * Copies the same fields as toAuthModel, but the token, secret, expiry and creation time come
 * before userId here.
 */
fun AccountData.toSdkAuth() = G_2(
    this.accessToken,
    this.secret,
    this.expiresIn,
    this.createdMs,
    this.userId,
    UtilityTokens(listOf())
)

fun List<AccountData>.toSdkAuthList() = map { it.toSdkAuth() }

fun List<AccountData>.toAuthModelList() = map { it.toAuthModel() }
