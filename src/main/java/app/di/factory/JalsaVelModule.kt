/*
 * Creates the client, optionally sets a numeric app id on it, and wraps that client together with
 * a secret setting in an interactor.
 */
package app.di.factory

import android.content.Context
import com.vk.jalsavel.client.DefaultJalsaVelClient
import com.vk.jalsavel.client.JalsaVelClient
import auth.config2.ForceVkIdSecret
import app.vkauth.JalsaVelProvider
import jalsavel.JalsaVelInteractor
import app.vkauth.JalsaVelInteractorImpl

class JalsaVelModule {

    /**
     * Only a string that parses as an Int sets the app id. For example, "51234" sets 51234, while
     * null, "" or "abc" skip setAppId and leave the provider's own default.
     */
    fun jalsaVelInfoProvider(
        context: Context,
        appId: String?,
    ): JalsaVelClient {
        val provider: DefaultJalsaVelClient = JalsaVelProvider(context)
        val intFromClientId = appId?.toIntOrNull()
        if (intFromClientId != null) {
            provider.setAppId(intFromClientId)
        }
        return provider
    }

    fun jalsaVelInteractor(
        jalsaVelInfoProvider: JalsaVelClient,
        forceVKIDSecret: ForceVkIdSecret,
    ): JalsaVelInteractor = JalsaVelInteractorImpl(
        jalsaVelInfoProvider, forceVKIDSecret
    )
}
