/*
 * Launches the configured auth activity for OAuth services that are not listed in handleByService.
 * It packs a VkOAuthRouterInfo into the intent, holding the service, optional JalsaVel info,
 * optional arguments and the goal. The Boolean result tells the caller whether this router started
 * the activity. False means the service is in handleByService, or that the JalsaVel service name
 * was not recognised, and the caller must handle it.
 */
package com.vk.auth.oauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.jalsavel.JalsaVelInfo

class OAuthRouter(
    val oauthActivityClass: Class<out DefaultAuthActivity>,
    private val handleByService: Collection<VkOAuthService>
) {

    fun startAuth(service: VkOAuthService, context: Context, args: Bundle?): Boolean {
        if (!handleByService.contains(service)) {
            val startIntent = Intent(context, oauthActivityClass)
            val initialInfo = VkOAuthRouterInfo(service, null, args, VkOAuthGoal.AUTH)
            val launchIntent = DefaultAuthActivity.putOAuthRouterInfo(startIntent, initialInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(launchIntent)
            return true
        }

        return false
    }

    fun handleJalsaVel(context: Context, jalsaVelInfo: JalsaVelInfo): Boolean {
        val service = VkOAuthService.fromServiceName(jalsaVelInfo.serviceInfo) ?: return false
        if (!handleByService.contains(service)) {
            val intent = Intent(context, oauthActivityClass)
            val initialInfo = VkOAuthRouterInfo(service, jalsaVelInfo, null, VkOAuthGoal.AUTH)
            val launchIntent = DefaultAuthActivity.putOAuthRouterInfo(intent, initialInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(launchIntent)
            return true
        }

        return false
    }

    /**
     * Unlike the two auth entry points, activation does not check handleByService and always
     * launches the activity.
     */
    fun startActivation(service: VkOAuthService, context: Context) {
        val startIntent = Intent(context, oauthActivityClass)
        val initialInfo = VkOAuthRouterInfo(service, null, null, VkOAuthGoal.ACTIVATION)
        val launchIntent = DefaultAuthActivity.putOAuthRouterInfo(startIntent, initialInfo)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(launchIntent)
    }
}
