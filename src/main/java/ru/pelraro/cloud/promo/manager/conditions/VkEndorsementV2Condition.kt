/*
 * Treats the second-version VK endorsement prompt as a one-time promo condition with priority -2.
 * Beyond the subscription, dialog and shown checks, it also excludes tablets. show2 posts
 * VkEndorsementV2Helper.show on the owner Activity through postAction.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.DeviceInfo
import ru.pelraro.cloud.utils.DialogUtils
import ru.pelraro.cloud.utils.VkEndorsementV2Helper

class VkEndorsementV2Condition(activity: FragmentActivity): ConditionLifecycle(activity) {

    companion object;

    override fun getId(): String {
        return "VkEndorsementV2Condition"
    }

    override fun onActivated() {
    }

    override fun onDestroyed() {
    }

    override fun getPriority() = -2

    override fun isAvailable(): Boolean {
        return with(VkEndorsementV2Helper) {
            // The shown flag comes second here, so an already-shown prompt returns false before
            // the tablet and dialog checks cast the owner.
            isEnabled() && !isShown() &&
                !DeviceInfo.isTablet(getOwner() as Activity) &&
                DialogUtils.canShowDialog(getOwner() as Activity) &&
                !CloudSettings.getInstance().hasActiveSubscription()
        }
    }

    override fun isOneTime(): Boolean {
        return true
    }

    override fun onDeactivated() {
    }

    override fun show2(): Boolean {
        // The method returns true right after posting, so the result does not reflect what the
        // helper later displays.
        postAction { VkEndorsementV2Helper.show(getOwner() as Activity) }
        return true
    }
}
