/*
 * Decides which sign-in providers to offer and publishes that list once. At construction, a
 * coroutine picks a list by country: a fixed list for base regions, or otherwise remote A/B groups
 * keyed by country, with fallbacks. It drops "GOOGLE" when Play Services is not ready, then emits
 * the list into a state flow. Readers either collect providersFlow or block on oAuthProvidersList
 * until that first emission. Separately, updateOAuthProvidersList reports "GOOGLE" through
 * providerCallback on the main dispatcher when remote params mark Google auth as disabled.
 */
package ru.pelraro.cloud.authorization

import android.content.Context
import android.telephony.TelephonyManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import ru.pelraro.cloud.utils.RemoteParamsHelper

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AuthProvidersHelper(
    private val context: Context,
    private val telephonyManager: TelephonyManager,
    private val remoteParamsProvider: Provider<RemoteParams>,
    coroutineScope: CoroutineScope
) {
    /**
     * Stays null until the init coroutine emits; null means not computed yet, which is why
     * providersFlow filters it out.
     */
    private val providersState = MutableStateFlow<List<String>?>(null)
    private val coroutineScope = coroutineScope

    val providersFlow: Flow<List<String>> by lazy {
        providersState.filterNotNull()
    }

    /**
     * Resolved once on first read, so later SIM or network changes are not picked up.
     */
    val countryCode: String by lazy {
        detectCountry(telephonyManager)
    }

    /**
     * Callers replace this; updateOAuthProvidersList invokes it with the provider to drop.
     */
    var providerCallback: (String) -> Unit = ::ignoreSelection

    /**
     * Blocks the calling thread in runBlocking until the init coroutine has emitted; after that it
     * returns the current value at once.
     */
    val oAuthProvidersList: List<String>
        get() = runBlocking { providersFlow.first() }

    init {
        coroutineScope.launch {
            getAvailableProviders()
                .toMutableList()
                .apply {
                    if (GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
                    ) {
                        remove("GOOGLE")
                    }
                }
                .let { providersState.tryEmit(it) }
        }
    }

    private fun detectCountry(telephonyManager: TelephonyManager): String {
        val simCountryIso = telephonyManager.simCountryIso
        val networkCountryIso = telephonyManager.networkCountryIso
        val defaultCountry = Locale.getDefault().country

        // Only a two-letter code is accepted and uppercased, e.g. SIM "ru" gives "RU"; the locale
        // country is returned as is.
        return when {
            simCountryIso != null && simCountryIso.length == 2 -> simCountryIso.uppercase()
            networkCountryIso != null && networkCountryIso.length == 2 -> networkCountryIso.uppercase()
            else -> defaultCountry
        }
    }

    private fun getAvailableProviders() =
        if (isBaseRegion()) BASE_REGION_PROVIDERS else loadRemoteProviders()

    fun isBaseRegion() = BASE_REGIONS.contains(countryCode)

    private fun loadRemoteProviders(): List<String> {
        val abGroups = RemoteParamsHelper.getAbGroupsByCountry()

        // Null or empty remote data falls straight back to the fixed list.
        if (abGroups.isNullOrEmpty()) return FALLBACK_PROVIDERS

        return when {
            // A country key mapped to null yields an empty list, not the fallback.
            abGroups.containsKey(countryCode) -> abGroups[countryCode].orEmpty()
            abGroups.containsKey("DEFAULT") -> abGroups["DEFAULT"].orEmpty()
            else -> FALLBACK_PROVIDERS
        }
    }

    fun hasPhProvider() = oAuthProvidersList.contains("PH")

    fun updateOAuthProvidersList() {
        coroutineScope.launch {
            if (remoteParamsProvider.get().isAuthTypeGoogleDisabled()) {
                // Runs the callback on the main thread, without re-dispatching if already there.
                withContext(Dispatchers.Main.immediate) { providerCallback("GOOGLE") }
            }
        }
    }

    // Default callback: does nothing until a real one is set.
    private fun ignoreSelection(provider: String) {

    }

    companion object {
        private val BASE_REGIONS = listOf("RU", "BY", "KZ")
        private val BASE_REGION_PROVIDERS =
            listOf(
                "PH",
                "GOOGLE",
                "VKID",
                "OK",
                "MAIL",
                "YANDEX"
            )
        private val FALLBACK_PROVIDERS =
            listOf(
                "GOOGLE",
                "VKID",
                "OK",
                "MAIL",
                "PH",
                "YANDEX"
            )
    }
}
