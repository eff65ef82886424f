/*
 * Decides whether a user should be treated as subject to GDPR by weighing four signals: the store
 * product's billing currency, the default locale's country, the network country and the SIM
 * country. Each signal becomes an AssessmentRecord with a signed weight from GdprConfig. checkAll
 * merges the four records, sums the weights and compares the sum with threshold. On success it
 * reports the records through the log callback and saves a summary string in preferences, and
 * checkIfNeeded runs the check again only while no summary is stored. The companion holds one
 * shared instance, plus session and UI-test flags that gate consent reads and writes.
 */
package ru.pelraro.cloud.service.gdpr

import android.content.Context
import android.telephony.TelephonyManager
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.billing.interactor.product.StoreProductInteractor
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class GdprChecker(
    private val getBilling: () -> StoreProductInteractor,
    private val telephonyManager: TelephonyManager,
    private val locale: () -> Locale,
    private val log: (List<AssessmentRecord>, Boolean) -> Unit,
    private val preferences: Preferences = Preferences.getInstance(),
    private val getProductId: () -> String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        private var instance: GdprChecker? = null
        private val instanceLock = ReentrantLock()

        private var sessionChecked = false
        private var uiTestsGdprCheck = false

        /**
         * Only the first call builds the instance. Its context, telephonyManager and
         * storeBillingHelper are kept for the life of the process, and the arguments of later
         * calls are ignored.
         */
        fun getChecker(
            context: Context,
            telephonyManager: TelephonyManager,
            storeBillingHelper: StoreBillingHelper
        ): GdprChecker {
            if (instance == null) {
                instanceLock.withLock {
                    if (instance == null) {
                        // The log callback builds an overall string from the result followed by,
                        // for each record sorted by source abbr, its abbr and its sign (or N when
                        // sign is null), all joined with underscores. That string goes to the
                        // debug log and is set as the gdpr_check Firebase user property, and the
                        // result is also tracked in Analytics.
                        instance =
                            GdprChecker(
                                getBilling = { BillingInteractorFactory.getStoreProductInteractor() },
                                telephonyManager = telephonyManager,
                                locale = { Locale.getDefault() },
                                log = { assessments, result ->
                                    val overall = "${result}_" +
                                            assessments
                                                .sortedWith(CountryCodeComparator())
                                                .joinToString("_") { it.source.abbr + (it.sign ?: "N") }

                                    CloudLogger.logDebug(
                                        "gdpr_check",
                                        message = { "GDPR check result = $overall" }
                                    )
                                    CloudLogger.logDebug(
                                        "gdpr_check",
                                        message = {
                                            "GDPR assessments result = ${
                                                assessments.joinToString(",\n")
                                            }"
                                        }
                                    )
                                    FirebaseAnalytics.getInstance(context)
                                        .setUserProperty("gdpr_check", overall)
                                    Analytics.trackGdprCheck(result)
                                },
                                getProductId = storeBillingHelper::getStoreProductId
                            )
                    }
                }
            }
            return instance!!
        }

        private class CountryCodeComparator : Comparator<AssessmentRecord> {
            override fun compare(o1: AssessmentRecord?, o2: AssessmentRecord?): Int {
                // compareValues puts a null abbr before any non-null one. The overall string
                // therefore has a stable order even though merge delivers records in completion
                // order.
                return compareValues(o1?.source?.abbr, o2?.source?.abbr)
            }
        }

        /**
         * Returns false once the session is marked checked; otherwise it returns the stored
         * consent flag, which is false when it was never written.
         */
        fun isGdprConsentPending(): Boolean {
            if (isChecked()) {
                return false
            }
            return Preferences.getInstance().getBoolean(
                "c15c69bf-2d20-47de-adfd-27568493c3dc",
                false
            )
        }

        fun isChecked() = sessionChecked

        fun isUiTestsEnabled() = uiTestsGdprCheck

        fun setUiTestsGdprCheck(value: Boolean) {
            uiTestsGdprCheck = value
        }

        fun shouldCheckGdpr(): Boolean {
            // The UI-test flag forces a check whatever the stored preference says.
            if (isUiTestsEnabled()) {
                return true
            }
            return Preferences.getInstance().o4()
        }

        fun setGdprConsent(value: Boolean) {
            // Once the session is marked checked, consent writes are dropped.
            if (isChecked()) {
                return
            }
            Preferences.getInstance().putBoolean(
                "c15c69bf-2d20-47de-adfd-27568493c3dc",
                value
            )
        }
    }

    /**
     * Minimum signed sum for a GDPR verdict. At 0.0 a tie counts as GDPR, and that includes the
     * case where all four sources are absent.
     */
    private var threshold: Double = 0.0

    private fun currencyCheck(): Single<AssessmentRecord> {
        // Runs on dispatcher when subscribed. Any failure, whether from billing or from the config
        // lookup, yields a non-GDPR record with weight 0.0, so currency alone never fails the
        // merged check.
        return rxSingle(dispatcher) {
            val currency = try {
                getBilling().getCurrency(getProductId()).getOrThrow()
            } catch (e: Throwable) {
                null
            }
            if (currency == null) {
                AssessmentRecord(AssessmentSource.CURRENCY, null, false, 0.0)
            } else {
                // The currency counts as GDPR when any configured entry with that code belongs to
                // a listed country, so a code shared by listed and unlisted countries counts as
                // GDPR.
                val isGdpr =
                    GdprConfig.instance.currencies()
                        .filter { it.currencyCode == currency }
                        .any { isInEuCountry(it.countryCode) }

                val rate =
                    GdprConfig.instance.rates().getValue(AssessmentSource.CURRENCY.tag)

                AssessmentRecord(AssessmentSource.CURRENCY, currency, isGdpr, rate)
            }
        }.onErrorReturn {
            AssessmentRecord(AssessmentSource.CURRENCY, null, false, 0.0)
        }
    }

    private fun nonBlankOr(value: String?, other: String): String {
        // Null or blank input becomes the sentinel that assessOrEmpty treats as an absent source.
        return if (value?.isNotBlank() == true) value else other
    }

    private fun isInEuCountry(code: String): Boolean {
        // Uppercasing with Locale.ENGLISH lets lowercase ISO codes from TelephonyManager match the
        // config set, whatever casing rules the device locale has.
        return GdprConfig.instance.countries().contains(code.uppercase(Locale.ENGLISH))
    }

    private fun localeCheck(): Single<AssessmentRecord> {
        // The country is read when checkAll assembles the chain, not when it is subscribed; the
        // same holds for the network and SIM countries.
        val localeCountry = nonBlankOr(locale().country, "empty")
        return checkSource(
            Single.just(localeCountry),
            AssessmentSource.LOCALE
        ) {
            AssessmentRecord(
                AssessmentSource.LOCALE,
                it,
                isInEuCountry(it),
                GdprConfig.instance.rates().getValue(AssessmentSource.LOCALE.tag)
            )
        }
    }

    private fun networkCheck(): Single<AssessmentRecord> {
        val networkCountry = nonBlankOr(telephonyManager.networkCountryIso, "empty")
        return checkSource(
            Single.just(networkCountry),
            AssessmentSource.NETWORK
        ) {
            AssessmentRecord(
                AssessmentSource.NETWORK,
                it,
                isInEuCountry(it),
                GdprConfig.instance.rates().getValue(AssessmentSource.NETWORK.tag)
            )
        }
    }

    private fun simCheck(): Single<AssessmentRecord> {
        val simCountry = nonBlankOr(telephonyManager.simCountryIso, "empty")
        return checkSource(
            Single.just(simCountry),
            AssessmentSource.SIM
        ) {
            AssessmentRecord(
                AssessmentSource.SIM,
                it,
                isInEuCountry(it),
                GdprConfig.instance.rates().getValue(AssessmentSource.SIM.tag)
            )
        }
    }

    private fun checkSource(
        source: Single<String>,
        assessmentSource: AssessmentSource,
        func: (String) -> AssessmentRecord
    ): Single<AssessmentRecord> {
        return source
            .flatMap { s -> assessOrEmpty(assessmentSource, func, s) }
    }

    private fun assessOrEmpty(
        source: AssessmentSource,
        func: (String) -> AssessmentRecord,
        value: String
    ) = if (value == "empty") {
        Single.just(AssessmentRecord(source, null, false, 0.0))
    } else {
        Single.just(func(value))
    }

    fun checkIfNeeded(preferences: Preferences): Completable =
        if (preferences.getString("4e45be6e-9d16-48db-b248-bf212f016de2", null) == null) {
            checkAll().ignoreElement()
        } else {
            Completable.complete()
        }

    private fun shouldSkipCheck() = false

    fun checkAll(): Single<Boolean> {
        val currency = currencyCheck()
        val network = networkCheck()
        val sim = simCheck()
        val locale = localeCheck()

        // merge subscribes to all four sources at once and emits in completion order. The reduce
        // adds a record's rate when it is GDPR and subtracts it otherwise. Example: network and
        // SIM listed at 2.0 each, currency unlisted at 1.0 and locale absent give 2.0 + 2.0 − 1.0
        // − 0.0 = 3.0, and 3.0 ≥ 0.0 gives true.
        return Single.merge(
            listOf(
                currency,
                network,
                sim,
                locale
            )
        )
            .reduce(0.0 to emptyList<AssessmentRecord>(), { agr, current ->
                agr.copy(first = agr.first + if (current.isGdpr) current.rate else -current.rate, second = agr.second + current)
                    }
            )
        .map { assessmentResult -> assessmentResult.second to (assessmentResult.first >= threshold) }
        .run {
            if (shouldSkipCheck()) {
                Single.just(emptyList<AssessmentRecord>() to true)
            } else {
                this
            }
        }
        .doOnSuccess { (assessments, result) ->
            log(assessments, result)
            // The stored summary lists every record and the verdict; checkIfNeeded tests only
            // whether it is present.
            preferences.putString("4e45be6e-9d16-48db-b248-bf212f016de2",
                "${assessments.joinToString(", ")} OVERALL: $result")
            preferences.O9(result)
        }
        .map { it.second }
    }
}
