/*
 * Routes tinder_cleaning links to ElleTecActivity unless a local VPN is detected. The VPN
 * repository is fetched on each call through ServiceLocator from the application context, while
 * the ElleTec config repository comes in through the constructor. The VPN check runs first and,
 * when it is positive, shows VpnModalDialog in place of the screen, so the config is never read in
 * that case.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.hilt.entry.ServiceLocator
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import team.vk.cloud.elletec.impl.ui.ElleTecActivity
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog

class OpenElleTecDeeplink(
    context: Context,
    private val elleTecConfigRepository: ElleTecConfigRepository,
) : ParamsDeepLink(
    context.getString(2132085107),
    context.getString(2132083091),
    routeParams
) {
    companion object {
        private val routeParams = buildMap<String, String> {
            put("route", "tinder_cleaning")
        }
    }

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val entryPoint = ServiceLocator.entryPoint(activity.applicationContext, ElleTecDeeplinkEntryPoint::class.java)
        val vpnRepository = entryPoint.getVpnRepository()

        // При обнаруженном VPN вместо экрана очистки показывается предупреждение
        if (vpnRepository.isLocalVpnDetected()) {
            // The dialog's probability, VPN state and throttle delay in ms come from the
            // repository, while trigger and screen are fixed labels.
            VpnModalDialog.create(
                fm = activity.supportFragmentManager,
                trigger = "open_cleanup",
                screen = "gallery",
                probability = vpnRepository.getProbability(),
                vpnState = vpnRepository.getVpnState(),
                throttleMs = vpnRepository.getDelayMs(),
            )
        } else {
            // With no VPN and the config disabled, nothing opens, yet true is still returned.
            if (elleTecConfigRepository.get().enabled) {
                val intent = Intent(activity, ElleTecActivity::class.java)
                activity.startActivity(intent)
            }
        }

        return true
    }

    /**
     * Accessor interface passed to ServiceLocator.entryPoint to obtain VpnRepository.
     */
    interface ElleTecDeeplinkEntryPoint {
        fun getVpnRepository(): VpnRepository
    }
}
