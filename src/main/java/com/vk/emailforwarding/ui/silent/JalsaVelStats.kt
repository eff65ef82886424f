/*
 * Reports funnel statistics for the silent-auth existing-account screen to FunnelStatTracker,
 * always under one fixed event screen. The bottom sheet calls logShown when its view is created,
 * logDismiss from onDismiss with whether the user confirmed, and logScreenEvent from onDestroy.
 * logShown builds its field list from the account info and, for a soft VK ID config, first sends a
 * separate fields-changed event.
 */
package com.vk.emailforwarding.ui.silent

import com.vk.emailforwarding.api.VkEmailForwardingConfig
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.jalsavel.JalsaVelInfo
import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * Holder for stats of [VkEmailForwardingSilentBottomSheet].
 */
class JalsaVelStats {
    /**
     * Every event sent by this holder is attributed to this single screen.
     */
    private val screen: SchemeStatSak.EventScreen = SchemeStatSak.EventScreen.SILENT_AUTH_EXISTING_ACCOUNT

    fun logScreenEvent() {
        FunnelStatTracker.trackFieldsChanged(
            eventScreen = screen,
            fields = ArrayList()
        )
    }

    fun logDismiss(isComplete: Boolean) {
        when {
            // A confirmed flow is reported as a transition to NOWHERE; any other dismissal is
            // reported as the screen being closed.
            isComplete -> FunnelStatTracker.trackScreenTransition(
                fromScreen = screen,
                toScreen = SchemeStatSak.EventScreen.NOWHERE
            )
            else -> FunnelStatTracker.trackScreenClosed(screen, null)
        }
    }

    fun logShown(emailConfig: VkEmailForwardingConfig?, jalsaVelInfo: JalsaVelInfo?) {
        val fields = mutableListOf<SchemeStatSak.RegistrationFieldItem>()

        if (jalsaVelInfo != null) {
            // takeIf drops a zero count, so CONTENTS_AUTHS is added only for a non-zero count; a
            // count of 3 is sent as data "3".
            jalsaVelInfo.contentAuthsCount.takeIf { s -> s != 0 }?.let { s ->
                fields.add(
                    SchemeStatSak.RegistrationFieldItem(
                        fieldName = SchemeStatSak.RegistrationFieldItem.Name.CONTENTS_AUTHS,
                        entered = "",
                        error = "",
                        data = s.toString(),
                    )
                )
            }
        }

        // This single-item event is sent on its own before the screen transition below and is not
        // merged into fields.
        if (emailConfig != null && emailConfig.isSoftVkId) {
            FunnelStatTracker.trackFieldsChanged(
                eventScreen = screen,
                fields = ArrayList<SchemeStatSak.RegistrationFieldItem>().apply {
                    add(
                        SchemeStatSak.RegistrationFieldItem(
                            fieldName = SchemeStatSak.RegistrationFieldItem.Name.CAN_ENTER_BY_MAIL_PASS,
                            entered = "",
                            error = "",
                        )
                    )
                }
            )
        }

        FunnelStatTracker.trackScreenTransition(
            fromScreen = null,
            toScreen = screen,
            fields = fields
        )
    }
}
