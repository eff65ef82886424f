/*
 * Feature flags for mail restore, all false by default; the interactor reads the first four when
 * checking and routing results.
 */
package com.vk.emailforwarding.ui.mailrestore.domain

data class MailRestoreConfig(
    val enableAllEmailWithoutBlocked: Boolean = false,
    val enableNpcUnblock: Boolean = false,
    val enableMailVkIdRebind: Boolean = false,
    val enableMrimUnblock: Boolean = false,
    val closeOnReturnToInputEmail: Boolean = false
)
