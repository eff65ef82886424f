/*
 * Sends a template text to a peer through a newly created messages API and reduces the response to
 * a Boolean.
 */
package com.vk.superapp.api.contract

import app.mapper.MessageMapper
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.messages.MessagesSendApiFactory
import com.vk.superapp.api.internal.extensions.toTypedRequest
import io.reactivex.rxjava3.core.Single as r_2

open class MessagesTemplateApiImpl: MessageTemplateService {
    private val messagesApi = lazy { createMessagesApi() }

    private fun createMessagesApi(): MessageMapper {
        return MessageMapper()
    }

    /**
     * A null messageId is read as 0 and gives false, while messageId 15 gives true; unlike the
     * ecosystem calls, no applyDefaults step is applied before toSingle.
     */
    override fun sendTemplateMessage(peerId: Long, template: String): r_2<Boolean> {

        // randomId is always 0, and the result is true only when the response messageId is positive.
        return MessagesSendApiFactory.create()
            .messagesSend(
                randomId = 0,
                peerId = UserId(peerId),
                message = template
            )
            .toTypedRequest()
            .toSingle()
            .map { response ->
                (response.messageId ?: 0) > 0
            }
    }

}
