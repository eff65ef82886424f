/*
 * Treats the VK endorsement prompt as a one-time promo condition with priority -2. It is available
 * only when VkEndorsementHelper is enabled, no subscription is active, a dialog can be shown and
 * the prompt is unshown. show2 posts the helper's show call through postAction.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.DialogUtils
import ru.pelraro.cloud.utils.VkEndorsementHelper

class VkEndorsementCondition(activity: FragmentActivity) : ConditionLifecycle(activity) {

    companion object;

    override fun getId(): String {
        return "VkEndorsementCondition"
    }

    override fun onActivated() {

    }

    override fun onDestroyed() {}

    override fun getPriority(): Int = -2

    /**
     * The && chain stops at the first false check, so the Activity cast and canShowDialog run only
     * after the enabled and subscription checks pass.
     */
    override fun isAvailable(): Boolean = with(VkEndorsementHelper) {
        isEnabled() && !CloudSettings.getInstance().hasActiveSubscription() &&
            DialogUtils.canShowDialog(getOwner() as Activity) && !isShown()
    }

    override fun isOneTime(): Boolean {
        return true
    }

    override fun onDeactivated() {}

    override fun show2(): Boolean {
        postAction {
            with(VkEndorsementHelper) {
                show(getOwner() as Activity)
            }
        }
        return true
    }

}
