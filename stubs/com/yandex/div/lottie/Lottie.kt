// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The Lottie extension of cards and where it finds animations (raw resources and assets, or its network cache).
// No Lottie animation is played by this stand-in: the extension takes the elements that name it and leaves them
// as they are.
package com.yandex.div.lottie

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import div.extension.DivExtensionHandler

interface DivLottieRawResProvider {
    fun provideRes(url: String): Int?
    fun provideAssetFile(url: String): String?

    companion object {
        @JvmField
        val STUB: DivLottieRawResProvider = object : DivLottieRawResProvider {
            override fun provideRes(url: String): Int? = null
            override fun provideAssetFile(url: String): String? = null
        }
    }
}

interface DivLottieNetworkCache {
    fun loadCached(url: String): String?
    fun cacheComposition(url: String)

    companion object {
        @JvmField
        val STUB: DivLottieNetworkCache = object : DivLottieNetworkCache {
            override fun loadCached(url: String): String? = null
            override fun cacheComposition(url: String) = Unit
        }
    }
}

class DivLottieExtensionHandler(
    private val rawResProvider: DivLottieRawResProvider = DivLottieRawResProvider.STUB,
    private val cache: DivLottieNetworkCache = DivLottieNetworkCache.STUB,
) : DivExtensionHandler {
    override fun matches(div: DivBase): Boolean = div.extensions?.any { it.id == "lottie" } == true

    override fun bindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase) {}

    override fun unbindView(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase) {}
}
