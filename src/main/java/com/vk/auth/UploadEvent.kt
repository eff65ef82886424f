package com.vk.auth

import android.content.Context
import android.util.Patterns
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthModel
import com.vk.superapp.api.core.SuperappApiCore
import command.ApiCommand
import country.CountryRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.regex.Pattern

/**
 * Base auth model: countries and phone/email input rules come from the app's country lists; the
 * account side (authenticate, links, avatar) is left to subclasses.
 */
abstract class UploadEvent(context: Context) : AuthModel {
    private val appContext: Context = context.applicationContext ?: context

    fun getAppContext(): Context = appContext

    abstract fun isAuthEnabled(): Boolean

    protected fun <T : Any> executeCommand(command: ApiCommand<T>): Observable<T> =
        Observable.fromCallable { command.run(SuperappApiCore.apiManager()) }.subscribeOn(Schedulers.io())

    override val defaultCountry: Country get() = CountryRepository.detectCountry(appContext)

    override fun getCountries(): Observable<List<Country>> =
        Observable.fromCallable { CountryRepository.getCountries(appContext) }.subscribeOn(Schedulers.io())

    override fun getPhoneLengths(country: Country): Single<Pair<Int?, Int?>> = Single.just(Pair(null, null))

    override fun getPhonePattern(): Pattern = Patterns.PHONE

    override fun getEmailPattern(): Pattern = Patterns.EMAIL_ADDRESS

    override fun getMinLength(): Int = MIN_PHONE_LENGTH

    override fun getMaxLength(): Int = MAX_PHONE_LENGTH

    override fun getCountryIndex(): Int = CountryRepository.getCountries(appContext).indexOf(defaultCountry)

    override fun getPhoneNumber(): String = ""

    override val countryCode: String get() = defaultCountry.isoCode

    override fun getPhoneLength(): Int = getMaxLength()

    override fun isTermsAccepted(): Boolean = false

    private companion object {
        const val MIN_PHONE_LENGTH = 4
        const val MAX_PHONE_LENGTH = 15
    }
}
