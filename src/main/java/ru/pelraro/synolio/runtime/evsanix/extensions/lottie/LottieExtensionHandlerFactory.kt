package ru.pelraro.synolio.runtime.evsanix.extensions.lottie

import android.content.Context

import java.io.File

import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager
import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtensionFactory
import ru.pelraro.synolio.runtime.evsanix.SynolioDivLottieNetworkCache
import ru.pelraro.synolio.runtime.evsanix.SynolioLottieRawResProvider
import ru.pelraro.synolio.runtime.ui.SessionActionHandler

/**
 * [LottieExtensionHandlerFactory] is [EvsaNixExtensionFactory] that creates instance of
 * [LottieExtensionHandler].
 *
 * @param context Provides [Context].
 */
class LottieExtensionHandlerFactory(private val context: () -> Context) :
    EvsaNixExtensionFactory<LottieExtensionHandler> {

    /**
     * Reuses the handler's id so the factory is matched to the extension it produces.
     */
    override val id: String
        get() = LottieExtensionHandler.EXTENSION_ID

    override fun create(
        synolio: Synolio,
        actionHandler: SessionActionHandler
    ): LottieExtensionHandler {
        // The synolio's divExtensionHandler takes precedence as the raw resource provider; only
        // when it is null is one built from the current context.
        return LottieExtensionHandler(
            rawResProvider = synolio.divExtensionHandler ?: SynolioLottieRawResProvider(context()),
            cache = SynolioDivLottieNetworkCache(synolio.resourcesManager as ResourcesManager<File>)
        )
    }
}
