/*
 * Decides whether the billing screen is shown as web billing, and returns a Result whose condition
 * is that decision and whose criteria names the check that settled it. getResult reads the stored
 * currency, the SIM and network country, and the remote flags. It then either stops on the
 * web-billing flag or runs the private checks in a fixed priority order, where each check returns
 * null to pass to the next. Remote params are fetched from the provider on each access, and every
 * call is logged and reported to analytics.
 */
package ru.pelraro.cloud.billing.regionchecker

import android.telephony.TelephonyManager
import androidx.compose.ui.text.intl.Locale
import app.region.normalizeCode
import app.region.parseCodes
import ru.pelraro.cloud.billing.data.prefs.BillingPrefs
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase
import vk.team.cloud.logger.facade.CloudLogger

class RegionChecker(
    private val telephonyManager: TelephonyManager,
    private val billingPrefs: BillingPrefs,
    private val analytics: RegionCheckerAnalytics,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val webBillingEnabledByIpUseCase: WebBillingEnabledByIpUseCase,
) {
    /**
     * The tag is sent to analytics as the reason and printed in the dump, and the dump also prints
     * the ordinal, so renaming tags or reordering constants changes both outputs.
     */
    enum class Criteria(val tag: String) {
        OMICRON("omicron"),
        CURRENCY("currency"),
        SIM("sim"),
        NETWORK("network"),
        LOCALE("locale"),
        RUSTORE("rustore"),
        IP("ip");
    }

    /**
     * value holds either the normalized code that was compared or a readable explanation;
     * condition is what analytics reports as the touch or native screen.
     */
    data class Result(
        val criteria: Criteria,
        val value: String,
        val condition: Boolean,
    )

    /**
     * Returns null unless both the remote flag and the use case allow it, so any result from here
     * has condition true.
     */
    private fun checkIp(): Result? {
        if (!remoteParamsProvider.get().isWebBillingByIpEnabled()) {
            return null
        }

        val webBillingEnabled = webBillingEnabledByIpUseCase()
        if (!webBillingEnabled) {
            return null
        }

        return Result(
            criteria = Criteria.IP,
            value = "Remote server allowed client use Web",
            condition = webBillingEnabled
        )
    }

    private fun checkCurrency(currencyCode: String?): Result? {
        val webBillingCurrencies = remoteParamsProvider.get().getWebBillingCurrencies()
        return matchCodes(Criteria.CURRENCY, currencyCode, webBillingCurrencies)
    }

    // Yields no result when the code is missing or no codes are configured
    private fun matchCodes(criteria: Criteria, code: String?, codes: String): Result? {
        val normalizedCode = code.normalizeCode()
        val uniqueNormalizedCodes = codes.parseCodes()
        CloudLogger.debug(
            tag = REGION_CHECKER_TAG,
            messageBuilder = { buildCodesMessage(normalizedCode, uniqueNormalizedCodes) }
        )

        // A present code against a non-empty list always yields a result, even when the condition
        // is false, and that stops the chain in getResult before the later checks run.
        return if (normalizedCode != null && uniqueNormalizedCodes.isNotEmpty()) {
            Result(
                criteria = criteria,
                value = normalizedCode,
                condition = normalizedCode in uniqueNormalizedCodes,
            )
        } else {
            null
        }
    }

    private fun checkSim(simCountryCode: String?): Result? {
        val webBillingCountries = remoteParamsProvider.get().getWebBillingCountries()
        return matchCodes(Criteria.SIM, simCountryCode, webBillingCountries)
    }

    /**
     * Uses the same remote country list as checkSim, so the two differ only in which telephony
     * value is compared.
     */
    private fun checkNetwork(networkCountryCode: String?): Result? {
        val webBillingCountries = remoteParamsProvider.get().getWebBillingCountries()
        return matchCodes(Criteria.NETWORK, networkCountryCode, webBillingCountries)
    }

    /**
     * Never returns null, so it is the fallback that ends the chain; its condition is the
     * isBillingScreenWebviewEnabled remote flag.
     */
    private fun checkLocale(): Result {
        val showTouch = remoteParamsProvider.get().isBillingScreenWebviewEnabled()
        return Result(
            criteria = Criteria.LOCALE,
            value = "Omicron flag with key=$OMICRON_KEY",
            condition = showTouch,
        )
    }

    /**
     * When both the stored paid flag and the remote store flag are true, this check wins before
     * any other and forces condition to false.
     */
    private fun checkRustore(isRustoreActive: Boolean, isRustoreEnabled: Boolean): Result? {
        return if (isRustoreActive && isRustoreEnabled) {
            Result(
                criteria = Criteria.RUSTORE,
                value = "Rustore is active and available on device",
                condition = false
            )
        } else {
            null
        }
    }

    /**
     * Example: the web-billing flag is on, there is no store or IP result, and the stored currency
     * normalizes to a code absent from a non-empty configured list. The result is then CURRENCY
     * with condition false, and SIM, network and locale are never checked.
     */
    fun getResult(): Result {
        val currencyCode = billingPrefs.getCurrencyCode()
        val simCountryCode = telephonyManager.simCountryIso
        val networkCountryCode = telephonyManager.networkCountryIso
        val isTouch = remoteParamsProvider.get().isWebBillingEnabled()
        val isRustoreActive = billingPrefs.isPaid
        val isRustoreAvailable = remoteParamsProvider.get().isRustoreEnabled()

        // The first check that gives a result decides
        val result = if (isTouch) {
            checkRustore(isRustoreActive, isRustoreAvailable)
                ?: checkIp()
                ?: checkCurrency(currencyCode)
                ?: checkSim(simCountryCode)
                ?: checkNetwork(networkCountryCode)
                ?: checkLocale()
        } else {
            // With the web-billing flag off no check runs, and condition is false because it is
            // isTouch itself.
            Result(Criteria.OMICRON, "Omicron flag with key=$TOUCH_KEY", isTouch)
        }

        // The dump reads the remote lists and flag again rather than reusing the values the checks
        // saw.
        CloudLogger.debug(
            tag = REGION_CHECKER_TAG,
            messageBuilder = {
                RegionCheckerDump(
                    isTouch,
                    remoteParamsProvider.get().getWebBillingCurrencies(),
                    remoteParamsProvider.get().getWebBillingCountries(),
                    remoteParamsProvider.get().isBillingScreenWebviewEnabled(),
                    currencyCode.orUnknown(),
                    simCountryCode.orUnknown(),
                    networkCountryCode.orUnknown(),
                    Locale.current.language,
                    result.criteria,
                    result.condition
                ).toString()
            }
        )
        CloudLogger.debug(tag = REGION_CHECKER_TAG, messageBuilder = { buildResultMessage(result) })
        // Every call reports to analytics, so calling getResult repeatedly sends repeated events.
        analytics.reportResult(result)
        return result
    }

    private fun String?.orUnknown(): String = this ?: UNKNOWN_VALUE

    companion object {
        private const val REGION_CHECKER_TAG = "RegionChecker"
        private const val TOUCH_KEY = "web-billing-enabled"
        private const val OMICRON_KEY = "billing-screen-webview"
        private const val UNKNOWN_VALUE = "unknown"

        private fun buildResultMessage(result: Result): String {
            return "$REGION_CHECKER_TAG: show web billing = ${result.condition}, because of: $result"
        }

        private fun buildCodesMessage(normalizedCode: String?, codes: Set<String>): String {
            return buildString {
                append(REGION_CHECKER_TAG)
                append(": ")
                append("normalizedCode=")
                append(normalizedCode)
                append(", uniqueNormalizedCodes=")
                append(codes)
            }
        }
    }
}
