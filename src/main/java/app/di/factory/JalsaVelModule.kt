package app.di.factory

import android.content.Context
import com.vk.jalsavel.client.W_2
import com.vk.jalsavel.client.e_2
import auth.config2.ForceVkIdSecret
import app.vkauth.JalsaVelProvider
import vkauth.JalsaVelInteractor
import vkauth.JalsaVelInteractorImpl

class JalsaVelModule {

    fun jalsaVelInfoProvider(
        context: Context,
        appId: String?,
    ): e_2 {
        val provider: W_2 = JalsaVelProvider(context)
        // A null or non-numeric appId skips the call, and the provider is returned without it.
        val intFromClientId = appId?.toIntOrNull()
        if (intFromClientId != null) {
            provider.f(intFromClientId)
        }
        return provider
    }

    fun jalsaVelInteractor(
        jalsaVelInfoProvider: e_2,
        forceVKIDSecret: ForceVkIdSecret,
    ): JalsaVelInteractor = JalsaVelInteractorImpl(
        jalsaVelInfoProvider, forceVKIDSecret
    )
}
