/*
 * Builds the request for the messages.send method. The interface declares messagesSend, where
 * every argument is nullable and defaults to null. MessagesSendApiDefaults.createMessagesSend
 * turns those arguments into an ApiRequest, adding a named parameter only when its argument is
 * non-null. It also attaches parseResponse as the success parser and an ApiErrorParser for errors.
 * Implementations such as the factory's forward their arguments to createMessagesSend and return
 * the request object it builds.
 */
package com.vk.superapp.api.generated.messages

import app.api.requests.ApiRequest as ApiCall
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.messages.dto.MessagesSendIntentDto
import com.vk.api.generated.messages.dto.MessagesSendResponseDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * API interface for messages section
 */
public interface MessagesSendApi {
  /**
   * messages.send
   */
  public fun messagesSend(
    userId: UserId? = null,
    randomId: Int? = null,
    peerId: UserId? = null,
    peerIds: List<UserId>? = null,
    domain: String? = null,
    chatId: Int? = null,
    message: String? = null,
    formatData: String? = null,
    authorId: String? = null,
    title: String? = null,
    type: Int? = null,
    lat: Float? = null,
    longitude: Float? = null,
    attachment: String? = null,
    forward: String? = null,
    stickerId: Int? = null,
    stickerReferrer: String? = null,
    serviceMessage: Boolean? = null,
    groupId: UserId? = null,
    keyboard: String? = null,
    template: String? = null,
    payload: String? = null,
    externalUserId: UserId? = null,
    contentSource: String? = null,
    refSource: String? = null,
    ref: String? = null,
    entrypoint: String? = null,
    marusyaSkill: String? = null,
    marusyaIntent: String? = null,
    dontParseLinks: Boolean? = null,
    disableMentions: Boolean? = null,
    intent: MessagesSendIntentDto? = null,
    subscribeId: Int? = null,
    expireTtl: Int? = null,
    silent: Boolean? = null,
    trackCode: String? = null,
    widgetId: String? = null,
    fromAppId: Int? = null,
    removePhotoLink: Boolean? = null,
    isDraft: Boolean? = null,
    clientEventMicrosec: Long? = null,
    postponed: String? = null,
    linkedCmids: String? = null,
  ): ApiCall<MessagesSendResponseDto>

  /**
   * Holds the shared, stateless building logic that implementations of the interface call. Callers
   * must pass their own arguments in.
   */
  public object MessagesSendApiDefaults {
    // Gson loses generic arguments through erasure, so the envelope type
    // SingleRootResponseDto<MessagesSendResponseDto> is rebuilt with TypeToken.getParameterized.
    // The whole envelope is read, but only its response field is returned to the caller.
    private fun parseResponse(reader: JsonReader): MessagesSendResponseDto =
        GsonHolder.gson.fromJson<SingleRootResponseDto<MessagesSendResponseDto>>(reader,
        TypeToken.getParameterized(SingleRootResponseDto::class.java,
        MessagesSendResponseDto::class.java).type).response

    // Unlike the interface method, this function declares no defaults, so every argument must be
    // supplied, and callers pass them positionally. A null argument means its key is left out. For
    // example, message = "hi" with all other arguments null yields a request carrying only the
    // message parameter.
    public fun createMessagesSend(
      api: MessagesSendApi,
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
      latitude: Float?,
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
    ): ApiCall<MessagesSendResponseDto> {
      // The method name and parsers are fixed here. The parser lambda receives the raw JsonReader
      // and hands it to parseResponse.
      val request = ApiRequest(method = "messages.send", parser = {
          response ->
        parseResponse(response)
      }, errorParser = ApiErrorParser())
      // UserId values go through putUserIdParam rather than being converted to numbers here.
      if (userId != null) request.putUserIdParam("user_id", userId)
      if (randomId != null) request.putIntParam("random_id", randomId)
      if (peerId != null) request.putUserIdParam("peer_id", peerId)
      // The list of UserId values is handed to putStringListParam as one peer_ids parameter.
      if (peerIds != null) request.putStringListParam("peer_ids", peerIds)
      if (domain != null) request.putStringParam("domain", domain)
      // The bounds 0 and 100000000 are passed along with chat_id. This function itself does no
      // range check.
      if (chatId != null) request.putIntParam("chat_id", chatId, min = 0, max = 100000000)
      // The same maxLength of 9000 is used for message, format_data and attachment.
      if (message != null) request.putStringParam("message", message, maxLength = 9000)
      if (formatData != null) request.putStringParam("format_data", formatData, maxLength = 9000)
      if (authorId != null) request.putStringParam("author_id", authorId)
      if (title != null) request.putStringParam("title", title)
      if (type != null) request.putIntParam("type", type)
      // The argument named latitude (called lat in the interface) goes out under the key "lat".
      if (latitude != null) request.putFloatParam("lat", latitude)
      // The Kotlin name longitude maps to the shorter wire key "long".
      if (longitude != null) request.putFloatParam("long", longitude)
      if (attachment != null) request.putStringParam("attachment", attachment, maxLength = 9000)
      if (forward != null) request.putStringParam("forward", forward)
      // sticker_id gets only a lower bound of 0, with no maximum.
      if (stickerId != null) request.putIntParam("sticker_id", stickerId, min = 0)
      if (stickerReferrer != null) request.putStringParam("sticker_referrer", stickerReferrer)
      if (serviceMessage != null) request.putBooleanParam("service_message", serviceMessage)
      // group_id is the only UserId parameter given a lower bound, min = 0.
      if (groupId != null) request.putUserIdParam("group_id", groupId, min = 0)
      if (keyboard != null) request.putStringParam("keyboard", keyboard)
      if (template != null) request.putStringParam("template", template)
      // payload has a tighter maxLength of 1000, compared with 9000 for message text.
      if (payload != null) request.putStringParam("payload", payload, maxLength = 1000)
      if (externalUserId != null) request.putUserIdParam("external_user_id", externalUserId)
      if (contentSource != null) request.putStringParam("content_source", contentSource)
      // ref_source, ref, entrypoint, marusya_skill and marusya_intent all share a maxLength of
      // 100.
      if (refSource != null) request.putStringParam("ref_source", refSource, maxLength = 100)
      if (ref != null) request.putStringParam("ref", ref, maxLength = 100)
      if (entrypoint != null) request.putStringParam("entrypoint", entrypoint, maxLength = 100)
      if (marusyaSkill != null) request.putStringParam("marusya_skill", marusyaSkill, maxLength =
          100)
      if (marusyaIntent != null) request.putStringParam("marusya_intent", marusyaIntent, maxLength =
          100)
      if (dontParseLinks != null) request.putBooleanParam("dont_parse_links", dontParseLinks)
      if (disableMentions != null) request.putBooleanParam("disable_mentions", disableMentions)
      // The intent is sent as its value string, not as the enum constant's name.
      if (intent != null) request.putStringParam("intent", intent.value)
      // subscribe_id is bounded to the range 0 to 100 inclusive.
      if (subscribeId != null) request.putIntParam("subscribe_id", subscribeId, min = 0, max = 100)
      // expire_ttl carries bounds 0 to 86400.
      if (expireTtl != null) request.putIntParam("expire_ttl", expireTtl, min = 0, max = 86400)
      if (silent != null) request.putBooleanParam("silent", silent)
      if (trackCode != null) request.putStringParam("track_code", trackCode)
      if (widgetId != null) request.putStringParam("widget_id", widgetId)
      if (fromAppId != null) request.putIntParam("from_app_id", fromAppId)
      if (removePhotoLink != null) request.putBooleanParam("remove_photo_link", removePhotoLink)
      if (isDraft != null) request.putBooleanParam("is_draft", isDraft)
      // This is the only Long argument, so it alone uses putLongParam.
      if (clientEventMicrosec != null) request.putLongParam("client_event_microsec", clientEventMicrosec)
      if (postponed != null) request.putStringParam("postponed", postponed)
      if (linkedCmids != null) request.putStringParam("linked_cmids", linkedCmids)
      // The request is returned with only the non-null parameters added, in the order of the
      // checks above.
      return request
    }
  }
}
