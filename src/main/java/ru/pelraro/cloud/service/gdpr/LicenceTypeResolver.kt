package ru.pelraro.cloud.service.gdpr

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * GDPR when the EU check left the consent pending, RUSSIAN for a Russian SIM or locale, OTHER
 * otherwise.
 */
object LicenceTypeResolver {

    @JvmStatic
    fun resolveLicenceType(context: Context): LicenceType = when {
        GdprChecker.shouldCheckGdpr() && GdprChecker.isGdprConsentPending() -> LicenceType.GDPR
        isRussianRegion(context) -> LicenceType.RUSSIAN
        else -> LicenceType.OTHER
    }

    @JvmStatic
    fun getLicenceType(context: Context): LicenceType = resolveLicenceType(context)

    private fun isRussianRegion(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val simCountry = telephony?.simCountryIso.orEmpty()
        if (simCountry.isNotBlank()) return simCountry.equals("ru", ignoreCase = true)
        return Locale.getDefault().country.equals("RU", ignoreCase = true)
    }
}
