/*
 * Shows the emergency link-mobile screen to users without a phone, repeating after a remotely
 * configured number of days. The interval comes from a JSON config and the last time from
 * Preferences. setForced can bypass the interval, but the phone and dialog-text checks still
 * apply. execute records the time before posting the open step.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyActivity
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import java.util.concurrent.TimeUnit

class LinkMobileCondition(
    activity: FragmentActivity,
) : LifecycleAwarePromo(activity) {

    /**
     * Re-parsed on every read. {"show_every_days": 3} gives 259,200,000 ms. An unparsable config,
     * a missing key or a non-numeric value falls back to 7 days.
     */
    private val repeatIntervalMillis: Long
        get() = try {
            val config = JSONObject(RemoteParams.getInstance().getLinkMobileDialogConfig())
            val daysToShow = config.get("show_every_days").toString().toLong()
            TimeUnit.DAYS.toMillis(daysToShow)
        } catch (e: Exception) {
            TimeUnit.DAYS.toMillis(7)
        }

    private val preferences: Preferences = Preferences.getInstance()

    private fun isIntervalElapsed() =
        System.currentTimeMillis() - preferences.getLastLinkMobileDialogTime() > repeatIntervalMillis

    /**
     * Keeps whatever setForced last set; it is false until then.
     */
    private var forced: Boolean = false

    private fun shouldShowDialog() = !preferences.getIsUserHasPhone()
            && (forced || isIntervalElapsed())
            && RemoteParams.getInstance().getLinkMobileDialogText().isNotBlank()

    override fun checkCondition(): Boolean {
        return shouldShowDialog()
    }

    override fun execute(): Boolean {
        // Saved immediately, before the posted open runs, so the interval restarts even if
        // activity is null when the runnable executes.
        preferences.saveLinkMobileDialogTime(System.currentTimeMillis())
        postRunnable {
            openSplashScreen()
        }
        return true
    }

    override fun isSingle(): Boolean = true

    override fun getBlockedType(): Int = -2

    override fun getId(): String = "LinkMobileCondition"

    fun setForced(condition: Boolean) {
        forced = condition
    }

    private fun openSplashScreen() {
        activity?.let {
            LinkMobileEmergencyActivity.start(it)
        }
    }
}
