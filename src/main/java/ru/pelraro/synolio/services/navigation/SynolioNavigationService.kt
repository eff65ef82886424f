/*
 * Android implementation of NavigationService. Each action waits until the host session has a
 * Mountable and then runs on the main thread. goBack and setResult forward to the mountable.
 * navigateDeeplink parses the url at once and, only when parsing succeeds, schedules an activity
 * start. The intent comes from the overridable hook, or else from SynolioActivity's default
 * intent.
 */
package ru.pelraro.synolio.services.navigation

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.runtime.activity
import ru.pelraro.synolio.runtime.session.HostSession
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import ru.pelraro.synolio.runtime.ui.SynolioScreenParameters

/**
 * Default implementation of navigation service.
 * Override [createSynolioScreenIntent] to start your own SynolioActivity with the given screen parameters instead of
 * the default one.
 */
open class SynolioNavigationService(
    private val scope: CoroutineScope,
    private val session: HostSession
) : NavigationService {

    /**
     * Returning null makes navigateDeeplink fall back to the default SynolioActivity intent.
     */
    protected open fun createSynolioScreenIntent(context: Context, synolioScreenParameters: SynolioScreenParameters): Intent? {
        return null
    }

    /**
     * Returns at once; the back action happens later, once a Mountable is available.
     */
    override fun goBack() = waitForMountableAndExecuteOnMainThread(session, scope) { mount ->
        mount.goBack()
    }

    override fun setResult(extraData: String?) = waitForMountableAndExecuteOnMainThread(session, scope) { mount ->
        mount.setResult(extraData)
    }

    override fun navigateDeeplink(url: String): Boolean {
        // Parsing happens on the calling thread before anything is scheduled, so the Boolean
        // result is known immediately.
        val synolioScreenParameters = SynolioScreenParameters.fromUrl(url)
        return if (synolioScreenParameters != null) {
            waitForMountableAndExecuteOnMainThread(session, scope) { mount ->
                val context = mount.activity
                // The mount's activity serves as the Context, both for building the intent and for
                // starting it.
                val intent = createSynolioScreenIntent(context, synolioScreenParameters)
                    ?: SynolioActivity.createIntent(context, synolioScreenParameters)
                context.startActivity(intent)
            }
            // True means the url parsed and the start was scheduled, not that the activity has
            // started.
            true
        } else {
            false
        }
    }
}
