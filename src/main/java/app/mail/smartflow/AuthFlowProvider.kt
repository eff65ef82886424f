/*
 * Hands out one activity controller factory for each internal flow type: one-tap, debug, white and
 * gray. Implementers supply only the four base getters. The three Vkid-named getters delegate to
 * them by default, so overriding a base getter also changes what its alias returns.
 */
package app.mail.smartflow

import com.vk.mail.auth.impl.feature.activity.InternalFlowType
import auth.flow2.ActivityController

interface AuthFlowProvider {
    fun oneTapFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.OneTapVkid>
    fun debugFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.Debug>
    fun whiteFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.WhiteVkid>
    fun grayFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.GrayVkid>

    // The names auth.flow2 MailAuthFlowBuilder asks by: each is the factory of the same flow type.
    fun oneTapVkidFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.OneTapVkid> = oneTapFlow()
    fun whiteVkidFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.WhiteVkid> = whiteFlow()
    fun grayVkidFlow(): ActivityController.ActivityControllerFactory<InternalFlowType.GrayVkid> = grayFlow()
}
