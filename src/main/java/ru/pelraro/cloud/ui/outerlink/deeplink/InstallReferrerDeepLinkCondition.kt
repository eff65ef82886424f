/*
 * Holds a deeplink Intent received through the install-referrer LiveData, observed for the
 * activity's lifecycle, and exposes it as a promo-manager condition with priority -1 and the class
 * name as its id. The intent can also be set directly through setPendingIntent. isAvailable asks
 * DeeplinkHandler whether the intent's URI can be opened. show2 posts openDeeplink, which opens
 * the intent and clears it, so each received link is handled at most once.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import androidx.lifecycle.LiveData
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.ui.views.MainActivity

/**
 *
 * @param activity Activity for creating condition
 */
class InstallReferrerDeepLinkCondition(
    private val receivedDeepLink: LiveData<Intent?>,
    private val activity: MainActivity
) : ConditionLifecycle(activity) {

    private var pendingIntent: Intent? = null

    init {
        receivedDeepLink.observe(activity) {
            "[DEEPLINK] InstallReferrerDeepLinkCondition receivedDeepLink.observe = $it"
            // Each emission, including null, replaces the held intent.
            setPendingIntent(it)
        }
    }

    private fun openDeeplink() {
        pendingIntent?.let {
            DeeplinkHandler.getInstance(activity.application).openDeeplink(activity, it)
        }
        // The intent is cleared whether or not one was present, so the next availability check
        // fails until a new link arrives.
        pendingIntent = null
    }

    override fun getId(): String = InstallReferrerDeepLinkCondition::class.java.name

    override fun getPriority(): Int = -1

    override fun onActivated() {
    }

    override fun onDeactivated() {
    }

    override fun onDestroyed() {
    }

    override fun isAvailable(): Boolean {
        // A missing intent or a missing data URI makes the condition unavailable, without calling
        // the handler.
        return pendingIntent?.data?.let { uri ->
            val result = DeeplinkHandler.getInstance(activity.application)
                .canOpenDeeplink(activity, uri)
            "[DEEPLINK] InstallReferrerDeepLinkCondition check result = $result"
            result
        } ?: false
    }

    override fun show2(): Boolean {
        "[DEEPLINK] InstallReferrerDeepLinkCondition doWork result = $this"
        // Opening is handed to postAction, and true is returned immediately.
        postAction(::openDeeplink)
        return true
    }

    /**
     * This setter replaces the same field as the observer, so whichever writes last is the intent
     * that gets opened.
     */
    fun setPendingIntent(intent: Intent?) {
        pendingIntent = intent
    }
}
