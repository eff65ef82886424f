package com.vk.auth.ui.checkaccess

import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import sak.stat.VkConnectNavigationEvent as ConnectNavigationEvent

/**
 * Tracker for sending statistics events related to access factor screens.
 * Encapsulates the logic for creating and sending `ConnectNavigationEvent`.
 */
internal class AccessFactorStatTracker {

    /**
     * Sends a navigation event for the given access factor.
     * @param accessFactor The access factor for which the navigation is occurring.
     * It determines which screen (PASSWORD or SMS_PROCESS) is being navigated to.
     */
    fun sendAccessFactorEvent(accessFactor: InitPasswordCheckResponse.AccessFactor) {
        // The when is exhaustive over the enum, so adding a new access factor fails to compile
        // until it is mapped to a screen.
        val targetScreen = when (accessFactor) {
            InitPasswordCheckResponse.AccessFactor.PASSWORD -> SchemeStatSak.EventScreen.PASSWORD_CUA
            InitPasswordCheckResponse.AccessFactor.SMS_CODE -> SchemeStatSak.EventScreen.SMS_PROCESS_CUA
        }
        // The source screen is always reported as OTHER, both as the event screen and as
        // from_screen.
        val currentScreen = SchemeStatSak.EventScreen.OTHER
        // Every call builds and sends a fresh event; nothing is batched or de-duplicated.
        ConnectNavigationEvent(
            currentScreen,
            SchemeStatSak.TypeVkConnectNavigationItem(
                event_type = SchemeStatSak.TypeVkConnectNavigationItem.EventType.GO,
                from_screen = currentScreen,
                to_screen = targetScreen,
            )
        ).send()
    }
}
