/*
 * Keeps the latest deeplink Intent emitted by a LiveData, observed for the activity's lifecycle,
 * and acts as a promo-manager condition with priority -2. It reports itself available only while
 * DeeplinkHandler can open the intent's URI. Showing it posts openDeeplink, which opens the intent
 * once and then drops it.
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
class DeeplinkCondition(
    deeplinkLiveData: LiveData<Intent?>,
    private val activity: MainActivity
) : ConditionLifecycle(activity) {

    companion object;

    private var pendingIntent: Intent? = null

    init {
        deeplinkLiveData.observe(activity) {
            this.pendingIntent = it
        }
    }

    private fun openDeeplink() {
        pendingIntent?.let {
            DeeplinkHandler.getInstance(activity.application).openDeeplink(activity, it)
        }
        // Clearing after opening makes isAvailable false until the LiveData emits a new intent.
        pendingIntent = null
    }

    override fun getId(): String = "DeeplinkCondition"

    override fun getPriority(): Int = -2

    override fun onActivated() {
    }

    override fun onDeactivated() {
    }

    override fun onDestroyed() {
    }

    override fun isAvailable(): Boolean {
        // An intent without a data URI is never available.
        return pendingIntent?.data?.let { uri ->
            DeeplinkHandler.getInstance(activity.application)
                .canOpenDeeplink(activity, uri)
        } ?: false
    }

    override fun show2(): Boolean {
        // The deeplink is opened through postAction rather than here, and true is returned right
        // away.
        postAction(::openDeeplink)
        return true
    }
}
