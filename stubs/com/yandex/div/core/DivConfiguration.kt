// Stand-in for Yandex DivKit (com.yandex.div, not served).
// What cards are shown with: the image loader, the action handler, typefaces, extensions, the adapter of custom
// elements and the variables shared by the cards. The Builder's one-letter methods are the names under which part
// of the app's code sets them: d the custom adapter, f an extension, g tap beacons, h the typeface provider,
// i visual errors, b more typeface providers by font family. Tap beacons, visual errors and bind-on-attach are
// accepted and have no effect here.
package com.yandex.div.core

import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.core.font.DivTypefaceProvider
import div.extension.DivExtensionHandler

class DivConfiguration private constructor(builder: Builder) {
    val imageLoader: Any = builder.imageLoader
    val actionHandler: DivActionHandler = builder.actionHandler
    val typefaceProvider: DivTypefaceProvider? = builder.typefaceProvider
    val typefaceProviders: Map<String, DivTypefaceProvider> = builder.typefaceProviders
    val extensions: List<DivExtensionHandler> = builder.extensions.toList()
    val customViewAdapter: l_2? = builder.customViewAdapter
    private val variableController = DivVariableController()

    fun m(): DivVariableController = variableController

    class Builder(internal val imageLoader: Any) {
        internal var actionHandler = DivActionHandler()
        internal var typefaceProvider: DivTypefaceProvider? = null
        internal var typefaceProviders: Map<String, DivTypefaceProvider> = emptyMap()
        internal val extensions = ArrayList<DivExtensionHandler>()
        internal var customViewAdapter: l_2? = null
        internal var visualErrors = false
        internal var bindOnAttach = false
        internal var tapBeacons = false

        fun actionHandler(handler: DivActionHandler): Builder = apply { actionHandler = handler }
        fun typefaceProvider(provider: DivTypefaceProvider): Builder = apply { typefaceProvider = provider }
        fun h(provider: DivTypefaceProvider): Builder = typefaceProvider(provider)
        fun b(providers: Map<String, DivTypefaceProvider>): Builder = apply { typefaceProviders = providers }
        fun extension(handler: DivExtensionHandler): Builder = apply { extensions.add(handler) }
        fun f(handler: DivExtensionHandler): Builder = extension(handler)
        fun d(adapter: l_2): Builder = apply { customViewAdapter = adapter }
        fun g(enabled: Boolean): Builder = apply { tapBeacons = enabled }
        fun i(enabled: Boolean): Builder = apply { visualErrors = enabled }
        fun enableBindOnAttach(enabled: Boolean): Builder = apply { bindOnAttach = enabled }
        fun build(): DivConfiguration = DivConfiguration(this)
    }
}

typealias i_2 = DivConfiguration
