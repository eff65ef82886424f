/*
 * Extends the Synolio navigation service so deeplinks the base class rejects are still handled.
 * The host's CustomDeeplinkProcessor gets the first try, then a generic ACTION_VIEW intent is
 * started. This fallback runs later on scope, once the session has a mountable host.
 */
package team.vk.cloud.synolio.api

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.activity
import ru.pelraro.synolio.runtime.session.HostSession
import ru.pelraro.synolio.services.navigation.SynolioNavigationService

class SynolioCloudNavigationService(
    private val scope: CoroutineScope,
    private val session: HostSession,
    private val customDeeplinkProcessor: CustomDeeplinkProcessor,
    private val logger: SynolioLogger,
) : SynolioNavigationService(scope, session) {

    override fun navigateDeeplink(url: String): Boolean {
        val handled = super.navigateDeeplink(url)
        if (handled) return true

        // The caller is not blocked: the fallback waits for the host, then switches to
        // Dispatchers.Main for the activity calls.
        scope.launch {
            session.waitForMountable().let { host ->
                withContext(Dispatchers.Main) {
                    try {
                        val activityContext = host.activity
                        if (!customDeeplinkProcessor.handleDeeplink(activityContext, url)) {
                            activityContext.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            )
                        }
                    } catch (e: Throwable) {
                        // Any failure, such as startActivity finding no app for the URI, is only
                        // logged.
                        logger.e("Error during handling deeplink", e)
                    }
                }
            }
        }
        
        // True is returned before the fallback has run, so every URL is reported as handled.
        return true
    }
}
