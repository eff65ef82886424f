package ru.pelraro.synolio.runtime.evsanix.extensions.lottie

import div.extension.DivExtensionHandler

import com.yandex.div.lottie.DivLottieExtensionHandler
import com.yandex.div.lottie.DivLottieNetworkCache
import com.yandex.div.lottie.DivLottieRawResProvider

import ru.pelraro.synolio.runtime.evsanix.EvsaNixExtension

/**
 * [LottieExtensionHandler] is [EvsaNixExtension] which adds support for the `lottie` EvsaNix extension.
 */
class LottieExtensionHandler(
    private val rawResProvider: DivLottieRawResProvider = DivLottieRawResProvider.STUB,
    cache: DivLottieNetworkCache = DivLottieNetworkCache.STUB
) : EvsaNixExtension, DivExtensionHandler by DivLottieExtensionHandler(rawResProvider, cache = cache) {

    /**
     * Reported as the extension id; the value matches the EvsaNix `lottie` extension name so EvsaNix
     * routes lottie custom blocks to this handler.
     */
    override val id: String
        get() = EXTENSION_ID

    companion object {
        /**
         * Shared with the factory so the factory and the handler it creates always report the same
         * id.
         */
        const val EXTENSION_ID = "lottie"
    }

}
