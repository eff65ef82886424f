package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Single as r_2

/**
 * Sends a message built from a template to one peer.
 */
interface MessageTemplateService {
    fun sendTemplateMessage(peerId: Long, template: String): r_2<Boolean>
}
