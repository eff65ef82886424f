/*
 * Hands out a new LoadingUrlHandler on every create() call.
 */
package app.webview.factory

import ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler

class LoadingUrlHandlerProvider {
    fun create() = LoadingUrlHandler()
}
