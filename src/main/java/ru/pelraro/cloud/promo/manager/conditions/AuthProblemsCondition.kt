/*
 * Decides whether to send a user who signed in through FB and has no phone on record to the
 * phone-linking screen, and opens that screen. checkCondition runs the early-exit checks in
 * isFbLinkRequired, and execute posts the screen launch through postRunnable and reports success.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyActivity
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AuthProblemsCondition(activity: FragmentActivity) : LifecycleAwarePromo(activity) {

    companion object;

    override fun getId(): String = "AuthProblemsCondition"
    override fun getBlockedType(): Int = -1

    private val preferences: Preferences = Preferences.getInstance()

    private fun openLinkMobileEmergency() {
        activity?.let {
            LinkMobileEmergencyActivity.start(it)
        }
    }

    private fun isLastPromptOverdue(): Boolean {
        // Eight hours: 8 * 3,600,000 = 28,800,000 ms.
        val delayMillis = 8 * 3600_000
        val currentTime = System.currentTimeMillis()
        val lastPromptTime = preferences.getLastTimeLinkMobileEmergencyShown()
        // The comparison is strict, so a prompt shown exactly eight hours ago is not yet overdue.
        return (currentTime - lastPromptTime) > delayMillis
    }

    private fun isFbLinkRequired(): Boolean {
        // The local preference checks run first, so the remote flag is read only when every
        // earlier test has passed.
        if (preferences.isUserHasPhone) return false
        if (!isLastPromptOverdue()) return false
        val authType = preferences.getAuthInfo()?.authType
        if (authType != AuthInfo.AuthType.FB) return false
        return RemoteParams.instance.isLinkMobileForFbEnabled()
    }

    override fun checkCondition(): Boolean = isFbLinkRequired()

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable { openLinkMobileEmergency() }
        return true
    }
}
