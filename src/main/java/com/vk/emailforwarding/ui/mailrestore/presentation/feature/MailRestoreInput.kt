/*
 * Lists the inputs the mail-restore store runs as tasks. Initial carries the email and feature
 * flags, SatReady and VkIdAuthorized carry a sat string, and the others carry no data.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import com.vk.mvi.SimpleTaskSpec
import com.vk.jalsavel.JalsaVelInfo

sealed interface MailRestoreInput : SimpleTaskSpec {

  data class Initial(
    val email: String,
    val enableAllEmailWithoutBlocked: Boolean,
    val enableNpcUnblock: Boolean,
    val enableMailVkIdRebind: Boolean,
    val enableMrimUnblock: Boolean,
    val closeOnReturnToInputEmail: Boolean
  ) : MailRestoreInput

  class SatReady(val sat: String) : MailRestoreInput
  /**
   * These plain classes use identity equality, so two separately created instances never compare
   * equal.
   */
  class DefaultInput : MailRestoreInput
  class Reset : MailRestoreInput
  class VkIdAuthorized(
      val jalsaVelInfo: JalsaVelInfo,
      val sat: String,
      val restoreEnteredEmail: String
  ) : MailRestoreInput
}
