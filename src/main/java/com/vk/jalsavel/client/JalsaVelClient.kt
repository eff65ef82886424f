package com.vk.jalsavel.client

import android.content.ComponentName
import com.vk.api.sdk.VKApiConfig
import com.vk.jalsavel.JalsaVelInfo

/** Asks the other apps on the device (the providers) for the accounts signed in there. */
interface JalsaVelClient : JalsaVelInfoSource {

    val providersFinder: ProvidersFinder

    fun configure(builder: JalsaVelConfigurator.Builder)

    fun setAppId(appId: Int)

    fun setApiVersion(apiVersion: String)

    /** Takes the API config the auth library made. */
    fun applyApiConfig(config: VKApiConfig)

    /** Blocking: every provider's infos, waiting a few seconds at most. */
    fun getJalsaVelInfos(): List<JalsaVelInfo>

    fun sendExtendedHashes(hashes: List<ExtendedSilentTokenHash>)

    /** Drops the state of the current sign-in attempt. */
    fun clear()

    fun interface ProvidersFinder {
        fun findProviders(onlyEnabled: Boolean): List<ComponentName>
    }
}
