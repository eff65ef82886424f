/*
 * Declares what an authentication flow asks of its host: the country list and default country,
 * phone and email validation patterns, length limits, terms and privacy links, and the email-ads
 * consent state. Sign-in goes through authenticate, which turns an AuthResult into a stream of
 * ExchangeLoginData, and completeAuth, which also takes an optional avatar file.
 */
package com.vk.auth.main

import android.net.Uri
import com.vk.auth.api.models.AuthResult
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.api.dto.auth.ExchangeLoginData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2
import java.util.regex.Pattern

interface AuthModel {
    val defaultCountry: Country

    fun getCountries(): Observable<List<Country>>

    /**
     * Emits a pair of phone lengths for the given country, and either side of the pair may be
     * null.
     */
    fun getPhoneLengths(country: Country): r_2<Pair<Int?, Int?>>

    fun getPhonePattern(): Pattern

    fun getEmailPattern(): Pattern

    fun getMinLength(): Int

    fun getMaxLength(): Int

    fun getCountryIndex(): Int

    fun getPhoneNumber(): String

    val countryCode: String

    val libverifyInfo: VkClientLibverifyInfo

    fun getPhoneLength(): Int

    fun isTermsAccepted(): Boolean

    fun isEmailAdsRequired(): Boolean = false

    /**
     * Whether a sign-in also loads the other accounts of the user for the multi-account list;
     * false unless the implementation supports it.
     */
    fun isMultiAccountSupported(): Boolean = false

    fun getEmailAdsAcceptance(): EmailAdsAcceptance?

    fun setEmailAdsAcceptance(value: EmailAdsAcceptance?)

    fun authenticate(authResult: AuthResult): Observable<ExchangeLoginData>

    fun completeAuth(authResult: AuthResult, avatarFileUri: Uri?)

    fun getTermsLinks(): () -> List<TermsLink>

    /**
     * The default argument is evaluated at each call, so it reads the implementation's
     * defaultCountry every time.
     */
    fun getPrivacyLink(countryIsoCode: String = defaultCountry.isoCode): String

    fun getTermsLink(countryIsoCode: String = defaultCountry.isoCode): String

    enum class EmailAdsAcceptance {
        UNKNOWN, ACCEPTED, NOT_ACCEPTED
    }
}
