/*
 * When a remote parameter enables it, each send call reports a launch event recording whether
 * WebView supports proxy override. The coroutine starts on the main dispatcher and moves only the
 * feature check to the background dispatcher. It then builds an event packet tagged for the radar
 * collector with type AppLaunch and id webView and reports it. Uncaught failures in the coroutine
 * reach ExceptionLogger, which logs their message.
 */
package ru.pelraro.cloud.analytics

import androidx.webkit.WebViewFeature
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.reporting.packets.radar
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class SendTechAnalyticsOnStart(
    private val mainDispatcher: CoroutineDispatcher,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val remoteParamsProvider: Provider<RemoteParams>,
) {

    companion object

    /**
     * Built with the CoroutineExceptionHandler key, so it fills the exception handler slot of the
     * scope context.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)
    private val scope = CoroutineScope(mainDispatcher + exceptionHandler)

    fun send() {
        // The remote flag is read on every call, so later calls follow a changed remote value.
        if (remoteParamsProvider.get().isTechAnalyticsOnStartEnabled()) {
            scope.launch {
                // The WebView feature check runs off the main thread
                val isProxyOverrideSupported = async(backgroundDispatcher) {
                    WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)
                }.await()
                // The support flag is sent as the string "true" or "false".
                eventPacket(
                    "event_AppLaunch_webView",
                    "is_proxy_override_supported" to isProxyOverrideSupported.toString()
                ).radar(RadarVisitor::class) {
                    setType("AppLaunch")
                    setIds("webView")
                }.report()
            }
        }
    }

    /**
     * Logs only the exception's message, falling back to a fixed text when the message is null.
     */
    class ExceptionLogger(handler: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(handler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CloudLogger.error(null, SendTechAnalyticsOnStart::class.java, true) {
                exception.message ?: "message is empty"
            }
        }
    }
}
