/*
 * Supplies ready-made MessagesSendApi implementations. The single method of each one forwards all
 * of its arguments, plus the implementation itself, to MessagesSendApiDefaults.createMessagesSend
 * and returns the request built there.
 */
package com.vk.superapp.api.generated.messages

import app.api.requests.ApiRequest as ApiCall
import com.vk.api.generated.messages.dto.MessagesSendIntentDto
import com.vk.api.generated.messages.dto.MessagesSendResponseDto
import com.vk.dto.common.id.UserId

/**
 * Factory for creating MessagesSendApi instances
 */
public object MessagesSendApiFactory {
  /**
   * Each call creates a new anonymous object with no fields, so instances hold no state and are
   * interchangeable.
   */
  public fun create(): MessagesSendApi = object: MessagesSendApi {
    // Kotlin overrides cannot redeclare default values, so the null defaults callers rely on come
    // from the interface declaration. The arguments are passed positionally, so their order must
    // match createMessagesSend's parameter list exactly; for example, lat lands in the latitude
    // slot. Swapping two arguments of the same type, such as refSource and ref, would still
    // compile but would send each value under the other's key.
    override public fun messagesSend(
      userId: UserId?,
      randomId: Int?,
      peerId: UserId?,
      peerIds: List<UserId>?,
      domain: String?,
      chatId: Int?,
      message: String?,
      formatData: String?,
      authorId: String?,
      title: String?,
      type: Int?,
      lat: Float?,
      longitude: Float?,
      attachment: String?,
      forward: String?,
      stickerId: Int?,
      stickerReferrer: String?,
      serviceMessage: Boolean?,
      groupId: UserId?,
      keyboard: String?,
      template: String?,
      payload: String?,
      externalUserId: UserId?,
      contentSource: String?,
      refSource: String?,
      ref: String?,
      entrypoint: String?,
      marusyaSkill: String?,
      marusyaIntent: String?,
      dontParseLinks: Boolean?,
      disableMentions: Boolean?,
      intent: MessagesSendIntentDto?,
      subscribeId: Int?,
      expireTtl: Int?,
      silent: Boolean?,
      trackCode: String?,
      widgetId: String?,
      fromAppId: Int?,
      removePhotoLink: Boolean?,
      isDraft: Boolean?,
      clientEventMicrosec: Long?,
      postponed: String?,
      linkedCmids: String?,
    ): ApiCall<MessagesSendResponseDto> =
        MessagesSendApi.MessagesSendApiDefaults.createMessagesSend(this, userId, randomId, peerId, peerIds,
        domain, chatId, message, formatData, authorId, title, type, lat, longitude, attachment, forward,
        stickerId, stickerReferrer, serviceMessage, groupId, keyboard, template, payload, externalUserId,
        contentSource, refSource, ref, entrypoint, marusyaSkill, marusyaIntent, dontParseLinks, disableMentions,
        intent, subscribeId, expireTtl, silent, trackCode, widgetId, fromAppId, removePhotoLink, isDraft,
        clientEventMicrosec, postponed, linkedCmids)
  }
}
