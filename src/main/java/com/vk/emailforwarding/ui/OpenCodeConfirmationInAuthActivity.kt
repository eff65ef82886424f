/*
 * Opens phone-code confirmation for email forwarding by starting the default auth activity. open
 * first builds validate-phone router info from the validation result. On the main dispatcher it
 * then puts that info into the intent, together with a VkEmailForwardingConfig carrying
 * isSoftVkId, and starts the activity.
 */
package com.vk.emailforwarding.ui

import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VerificationScreenData
import com.vk.emailforwarding.api.VkEmailForwardingConfig
import com.vk.emailforwarding.domain.SheetOpener
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import kotlinx.coroutines.withContext

class OpenCodeConfirmationInAuthActivity : SheetOpener<VkAuthValidatePhoneResult> {

    override suspend fun open(openArguments: VkAuthValidatePhoneResult, isSoftVkId: Boolean) {
        val phone = VerificationScreenData.Phone(
            sid = "",
            maskedPhone = openArguments.phoneMask.orEmpty(),
            serviceName = openArguments.serviceName,
            externalScreenStartParams = openArguments,
        )
        val routerParams = VkValidatePhoneRouterInfo(true, phone, openArguments.serviceName, null, VkAuthMetaInfo.empty)
        // Intent building and startActivity run on the main dispatcher; open suspends until that
        // block returns.
        withContext(CoreDispatchers.dispatchers.main) {
            val context = AuthConfigHolder.context
            val activityIntent = DefaultAuthActivity.putRouterInfo(
                intent = Intent(context, AuthConfigHolder.defaultAuthActivityClass),
                routerParams = routerParams
            )
            val changedIntent = DefaultAuthActivity.putExternalScreenStartParams(
                intent = activityIntent,
                externalScreenStartParams = VkEmailForwardingConfig(isSoftVkId)
            )
            // NEW_TASK is needed because the start goes through AuthConfigHolder.context rather
            // than an Activity, and Android requires the flag when starting an activity from a
            // non-Activity context.
            changedIntent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .let { context.startActivity(it) }
        }
    }
}
