/*
 * Decides whether a family-subscription entry point may be shown, from tariff, billing and account
 * state plus two remote JSON lists. isEntryPointEnabled rejects in order: tariff already grants
 * family functions, no billing, isPddAccount set, the user's paid/free plan missing from the
 * allowed-plans list, and finally the entry point missing from the enabled list.
 */
package ru.pelraro.cloud.feature.family.domain

import access.SourceAccessGate
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase

class IsFamilyEntryPointEnabledUseCase(
    private val remoteParams: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing,
    private val isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
    private val isUserPaidUseCase: SourceAccessGate
) {
    private val tag = "IsFamilyEntryPointEnabledUseCase"

    private val json = Json { ignoreUnknownKeys = true }

    // True when the remote plan list ("paid" / "free") does not include the user's plan
    private fun isListAllowedForPlan(): Boolean {
        // The gate's answer for this tag is taken as the paid status; when the plan list is null
        // both contains calls give null, so the result is false.
        val isPaid = isUserPaidUseCase.isSourceAllowed(tag)

        return if (isPaid && remoteEntryPoints?.contains("paid") == false) {
            true
        } else if (!isPaid && remoteEntryPoints?.contains("free") == false) {
            true
        } else {
            false
        }
    }

    /**
     * Parsed on first access and cached, so this instance never sees later remote-param changes.
     */
    private val remoteEntryPoints: List<String>? by lazy { parseRemoteEntryPoints() }

    private val familyEnabledEntryPoints: List<String>? by lazy { parseFamilyEntryPoints() }

    suspend fun isEntryPointEnabled(entryPoint: FamilySubscriptionOptionsController.FamilyEntryPoint): Boolean {
        val isAllowedByTariff = isFamilyFunctionsAvailableByTariffUseCase.isAvailable()
        if (isAllowedByTariff || !billing.isBillingAvailable() || preferencesProvider.get().isPddAccount) return false

        val remote = remoteEntryPoints
        // An empty or unparseable plan list puts no restriction on plans.
        if (!remote.isNullOrEmpty() && isListAllowedForPlan()) return false

        val family = familyEnabledEntryPoints
        // Matches on the lowercased enum name, so a constant FOO_BAR must appear as "foo_bar"; a
        // null list disables every entry point.
        return family?.contains(entryPoint.name.lowercase()) ?: false
    }

    private fun parseRemoteEntryPoints(): List<String>? {
        return try {
            val raw = remoteParams.get().getFamilyEntryPointsAllowedPlans()
            // Expects a JSON string array such as ["paid"]; any failure, including a malformed
            // value, yields null.
            json.decodeFromString(ListSerializer(serializer<String>()), raw)
        } catch (_: Throwable) {
            null
        }
    }

    private fun parseFamilyEntryPoints(): List<String>? {
        return try {
            val raw = remoteParams.get().getFamilyEnabledEntryPoints()
            json.decodeFromString(ListSerializer(serializer<String>()), raw)
        } catch (_: Throwable) {
            null
        }
    }

    companion object
}
