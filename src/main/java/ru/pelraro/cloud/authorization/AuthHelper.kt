/*
 * Chooses how the auth screen starts and builds intents that open it. The constructor starts an
 * async load of start-info JSON from the first remote params emission. The first getStartInfo call
 * blocks on that load and caches its result, and isPhoneAvailable and resolveStartPath both read
 * it. In the base region that info picks email or phone. Any other region gets a list of social
 * auth types built from AuthProvidersHelper.
 */
package ru.pelraro.cloud.authorization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import config.Configurable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import json.GsonProvider
import java.util.LinkedList
import ru.pelraro.cloud.ui.auth.MainAuthActivity
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.ui.screens.StartPath
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AuthHelper constructor(
    private val authProvidersHelper: AuthProvidersHelper,
    private val remoteParamsProvider: Provider<RemoteParams>,
    coroutineScope: CoroutineScope
) {
    private var startInfoDeferred = coroutineScope.async { loadAuthInfo() }

    companion object {
        @JvmStatic
        fun getAuthActivityClass(): Class<*> {
            return MainAuthActivity::class.java
        }

        /**
         * Stores the payload (null by default) under a fixed extra key and sets a fixed action;
         * createIntent passes no payload.
         */
        fun createIntentWithPayload(context: Context, payload: Bundle? = null): Intent {
            return Intent(context, getAuthActivityClass()).apply {
                putExtra("a0045", payload)
                action = "a0001"
            }
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return createIntentWithPayload(context)
        }
    }

    /**
     * Parsed by Gson from the remote JSON: start selects the first screen, and phHidden set to
     * true makes isPhoneAvailable return false.
     */
    class AuthStartInfo(val expId: String, val authV2: Boolean, val start: String, val phHidden: Boolean) : Configurable

    fun getRegionName() = authProvidersHelper.countryCode

    fun getStartInfo() = startInfoLazy.value

    // Blocks until the load started in the constructor has finished
    private val startInfoLazy = lazy {
        // runBlocking holds the calling thread, the main thread included, until the remote params
        // flow emits and parsing ends; lazy runs this once and caches the result, null included.
        return@lazy runBlocking { startInfoDeferred.await() }
    }

    /**
     * Any exception from subscribing, reading the field or parsing yields null, which callers
     * treat as no start info.
     */
    private suspend fun loadAuthInfo(): AuthStartInfo? = try {
        val rcJsonField = remoteParamsProvider.subscribe().first().getAuthStartInfoJson()
        GsonProvider.fromJson(rcJsonField, AuthStartInfo::class.java)
    } catch (e: Exception) {
        null
    }

    fun isPhoneAvailable(): Boolean {
        val startInfo = getStartInfo()
        return startInfo != null && !startInfo.phHidden
    }

    fun resolveStartPath(): StartPath {
        if (authProvidersHelper.isBaseRegion()) {
            // With no start info, the base region falls back to the email path.
            return if (getStartInfo() == null) {
                StartPath.EvsaNixEmail()
            } else {
                val startInfo = getStartInfo()!!
                // Matching ignores case, so "EM" also picks email; any other value, empty
                // included, picks phone.
                if (startInfo.start.equals("em", ignoreCase = true)) {
                    StartPath.EvsaNixEmail()
                } else {
                    StartPath.Phone()
                }
            }
        }

        // Provider names map to auth types in list order and unknown names are dropped, so
        // ["OK","X","GOOGLE"] gives OK, GMAIL.
        val socialsList = LinkedList<MailIdAuthType>()
        authProvidersHelper.oAuthProvidersList.forEach { provider ->
            when (provider) {
                "VKID" -> socialsList.add(MailIdAuthType.VKID)
                "OK" -> socialsList.add(MailIdAuthType.OK)
                "MAIL" -> socialsList.add(MailIdAuthType.MAIL)
                "GOOGLE" -> socialsList.add(MailIdAuthType.GMAIL)
            }
        }
        // PH is appended after every listed provider.
        if (authProvidersHelper.hasPhProvider()) {
            socialsList.add(MailIdAuthType.PH)
        }

        val phShortAuth = StartPath.SocialsContainer.create(socialsList)
        return StartPath.Socials(socialTypes = phShortAuth)
    }
}
