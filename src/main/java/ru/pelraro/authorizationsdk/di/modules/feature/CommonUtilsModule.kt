/*
 * Supplies phone-number helpers: two formatters built fresh on each call and libphonenumber's
 * shared PhoneNumberUtil returned by getInstance().
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import com.google.i18n.phonenumbers.PhoneNumberUtil
import formatting.PhoneNumberFormatter
import app.auth.phone.PhoneInputFormatter

internal class CommonUtilsModule {

    fun provideFormatter(): PhoneNumberFormatter = PhoneNumberFormatter()

    fun provideCountryRepository(): PhoneInputFormatter = PhoneInputFormatter()

    fun providePhoneNumberUtil(): PhoneNumberUtil {
        return PhoneNumberUtil.getInstance()
    }

}
