/*
 * Screen that shows LogsFragment inside a container. It draws edge to edge, uses light system bars
 * only when the bridged UI isn't dark, and takes its theme from the bridges.
 */
package com.vk.superapp.logs

import android.os.Bundle
import com.vk.superapp.SuperappIds
import com.vk.superapp.SuperappLayouts
import com.vk.superapp.bridges.SuperappBridges
import sdk.ui.VkSdkActivity

class SuperappLogsActivity : VkSdkActivity() {

    override fun shouldUseEdgeToEdge(): Boolean = true

    override fun getLightSystemBars(): Boolean? = !SuperappBridges.superappUi.isDarkTheme()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(SuperappBridges.superappInternalUi.getSakTheme(SuperappBridges.superappUi))
        setContentView(SuperappLayouts.logsActivity)

        // After recreation the fragment manager restores the fragment itself, so adding only when
        // the container is empty avoids a second copy.
        if (supportFragmentManager.findFragmentById(SuperappIds.fragmentContainer) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(SuperappIds.fragmentContainer, LogsFragment())
                .commit()
        }
    }
}
