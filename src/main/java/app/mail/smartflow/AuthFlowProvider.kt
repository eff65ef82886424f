package app.mail.smartflow

import com.vk.mail.auth.impl.feature.activity.InternalFlowType
import auth.flow2.ActivityController

/**
 * Supplies one activity controller factory per internal auth flow type.
 */
interface AuthFlowProvider {
    fun oneTapFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.OneTapVkid>
    fun debugFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.Debug>
    fun whiteFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.WhiteVkid>
    fun grayFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.GrayVkid>
}
