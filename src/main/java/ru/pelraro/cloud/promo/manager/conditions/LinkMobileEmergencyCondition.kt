/*
 * Offers the link-mobile emergency screen to users signed in through Facebook. The screen is
 * offered only when all four checks in shouldShowEmergency pass: it was not shown before, more
 * than eight hours have passed since the stored shown time, the auth type is FB and the remote
 * flag is on. show2 defers the start through postAction.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyActivity
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.utils.CloudSettings

class LinkMobileEmergencyCondition(activity: FragmentActivity) : ConditionLifecycle(activity) {

    private val preferences = CloudSettings.getInstance()

    private fun isTimeExpired(): Boolean {
        // Время, прошедшее с момента показа баннера
        val timeSinceLastShown = System.currentTimeMillis() - preferences.getLinkMobileShownTime()
        // 8 часов в миллисекундах
        return timeSinceLastShown > 8 * 60 * 60 * 1000
    }

    private fun shouldShowEmergency(): Boolean {
        // Показываем только если не показан раньше, прошло достаточно времени и авторизация через Facebook
        return !preferences.isLinkMobileShown()
                && isTimeExpired()
                && preferences.getAuthInfo()?.authType == AuthInfo.AuthType.FB
                && AppRemoteConfig.instance.isLinkMobileEnabled
    }

    /**
     * The id does not match the class name. Any code that looks up this condition by id must use
     * this exact string.
     */
    override fun getId(): String = "AuthProblemsCondition"

    override fun getPriority() = -1

    override fun isAvailable(): Boolean {
        return shouldShowEmergency()
    }

    override fun isOneTime(): Boolean = true

    override fun show2(): Boolean {
        postAction {
            // If activity2 is null when the posted action runs, nothing starts, but show2 has
            // already returned true.
            activity2?.let {
                LinkMobileEmergencyActivity.start(it)
            }
        }
        return true
    }

    override fun onActivated() {}

    override fun onDeactivated() {}

    override fun onDestroyed() {}
}
