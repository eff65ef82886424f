/*
 * Defines a closed set of flow variants: most carry no data, while others carry an exception or a
 * JalsaVelInfo, so a `when` over this type can cover every case.
 */
package com.vk.emailforwarding.data

import com.vk.jalsavel.JalsaVelInfo

internal sealed interface EmailForwardingDataSource {

    data object Start : EmailForwardingDataSource

    data object Clean : EmailForwardingDataSource

    data object ValidationLaunched : EmailForwardingDataSource

    data object SwitchToPassword : EmailForwardingDataSource

    data object Cancelled : EmailForwardingDataSource

    data object AuthenticatedBySession : EmailForwardingDataSource

    data class Error(val cause: Exception) : EmailForwardingDataSource

    data class LaunchSilentBottomSheet(val jalsaVelInfo: JalsaVelInfo) : EmailForwardingDataSource

    /**
     * The exception is nullable, so this variant may also be sent without any failure attached.
     */
    data class AuthBySat(val jalsaVelException: Exception?) : EmailForwardingDataSource
}
