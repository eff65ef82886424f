package app.mail.smartflow

import com.vk.mail.auth.impl.feature.activity.InternalFlowType
import controller.ActivityController

/**
 * Supplies one activity controller factory per internal auth flow type.
 */
interface AuthFlowProvider {
    fun oneTapFlow(): ActivityController.Factory<InternalFlowType.OneTapVkid>
    fun debugFlow(): ActivityController.Factory<InternalFlowType.Debug>
    fun whiteFlow(): ActivityController.Factory<InternalFlowType.WhiteVkid>
    fun grayFlow(): ActivityController.Factory<InternalFlowType.GrayVkid>
}
