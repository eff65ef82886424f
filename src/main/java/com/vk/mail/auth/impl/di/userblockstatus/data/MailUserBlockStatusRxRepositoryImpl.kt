/*
 * Rx counterpart of the coroutine block-status repository. It returns the Single from
 * checkEmailByToken mapped through UserBlockStatusMapper, and errors stay in the Single for the
 * subscriber.
 */
package com.vk.mail.auth.impl.di.userblockstatus.data

import app.mail.blockstatus.MailUserBlockStatusRxSource
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus
import com.vk.superapp.api.contract.EmailApi
import io.reactivex.rxjava3.core.Single

internal class MailUserBlockStatusRxRepositoryImpl(private val vkidmail: EmailApi) :
  MailUserBlockStatusRxSource {
  private val userBlockStatusMapper = UserBlockStatusMapper()
  override fun fetchBlockedStatus(
    email: String,
    silentToken: String,
    silentTokenUuid: String
  ): Single<MailUserBlockedStatus> {
    // The arguments are positional, so their order must match the email, silentToken and uuid
    // parameters.
    return this.vkidmail.checkEmailByToken(email, silentToken, silentTokenUuid)
      .map(userBlockStatusMapper::map)
  }
}
