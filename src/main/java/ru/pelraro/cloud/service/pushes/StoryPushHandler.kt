/*
 * Base for story pushes: a subclass supplies the tag check and the handling, and this class maps
 * the generic push contract onto them. Its showPush helper takes a title and body from a JSON
 * message field and builds a StoryPushData payload. The payload takes one of two modes, chosen by
 * a remote flag read when the handler is constructed unless a value is passed in. showPush then
 * enqueues StoryPushWork with the payload and the enriched push data. A missing required key gives
 * no payload, so no work is enqueued.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.jsonobject.jsonToMap
import ru.pelraro.cloud.service.notifications.pushes.story.StoryPushData
import ru.pelraro.cloud.service.notifications.pushes.story.reportStoryPushError
import ru.pelraro.cloud.service.works.StoryPushWork
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

abstract class StoryPushHandler(
    private val deeplinkAndImageEnabled: Boolean = RemoteParams.getInstance().isStoryPushImageAndDeeplinkEnabled()
) : BasePushHandler() {
    /** Story pushes name their tag and analytics name as pushTag and pushName. */
    abstract val pushName: String
    abstract val pushTag: String

    /**
     * Both are computed on each read, so they follow whatever the subclass returns.
     */
    override val pushType: String get() = pushTag
    override val analyticTag: String get() = pushName

    protected abstract fun matchesTag(data: Map<String, String>): Boolean

    abstract fun handle(data: Map<String, String>, ctx: Context)

    override fun matches(data: Map<String, String>): Boolean = matchesTag(data)

    override fun handlePush(data: Map<String, String>, ctx: Context) = handle(data, ctx)

    protected fun showPush(
        data: Map<String, String>,
        ctx: Context,
        tag: String
    ) {
        CloudLogger.logDebug(clazz = javaClass, force = true) {
            "STORY_PUSH_TAG, storyShowPush $tag"
        }


        // message_text wins over message even if its value is null. With neither key the map is
        // empty, so the title becomes "" and the body falls back to push_story_default_body.
        val fallbackMessage = if (data.containsKey("message_text")) {
            data["message_text"]?.jsonToMap() ?: emptyMap()
        } else {
            if (data.containsKey("message")) {
                data["message"]?.jsonToMap() ?: emptyMap()
            } else {
                emptyMap<String, String>()
            }
        }

        val title = fallbackMessage["title"] ?: ""
        val body = fallbackMessage["body"] ?: ctx.getString(R.string.push_story_default_body)

        val pushData = data.toMutableMap().apply {
            put("message_text_title", title)
            put("message_text_body", body)
        }

        // The payload is built from the original data, while the work receives the copy with the
        // extracted texts. The tag argument is used only in the log line above.
        createPayload(deeplinkAndImageEnabled, data, title, body)?.let {
            StoryPushWork.enqueueWork(ctx, it, pushData)
        }
    }

    companion object {

        /**
         * With the flag on, deep_link is required and image_url is optional, so {deep_link=x}
         * gives DeeplinkAndImageUrlMode with a null imageUrl. With the flag off, id is required
         * instead. A missing required key is reported and logged, and the call returns null; the
         * other mode's key is never checked.
         */
        fun createPayload(
            isDeeplinkAndImageEnabled: Boolean,
            pushBody: Map<String, String>,
            title: String,
            text: String
        ): StoryPushData? {
            return if (isDeeplinkAndImageEnabled) {
                val deepLink = pushBody["deep_link"]
                val imageUrl = pushBody["image_url"]
                if (deepLink == null) {
                    reportStoryPushError("deeplink_null")
                    CloudLogger.logDebug(clazz = "STORY_PUSH_TAG".javaClass, force = true) {
                        noSendDeeplinkLog(deepLink, imageUrl)
                    }
                    return null
                } else {
                    CloudLogger.logDebug("STORY_PUSH_TAG") {
                        sendDeeplinkLog(deepLink, imageUrl)
                    }
                    return StoryPushData.DeeplinkAndImageUrlMode(
                        title = title,
                        text = text,
                        deeplink = deepLink,
                        imageUrl = imageUrl
                    )
                }
            } else {
                val idStory = pushBody["id"]
                if (idStory == null) {
                    reportStoryPushError("story_id_null")
                    CloudLogger.logDebug(clazz = "STORY_PUSH_TAG".javaClass, force = true) {
                        noSendIdLog(idStory)
                    }
                    return null
                } else {
                    CloudLogger.logDebug("STORY_PUSH_TAG") {
                        sendIdLog(idStory)
                    }
                    return StoryPushData.StoryIdMode(
                        title = title,
                        text = text,
                        idStory
                    )
                }
            }
        }

        private fun sendDeeplinkLog(deepLink: String, imageUrl: String?) =
            "STORY_PUSH_TAG send deeplink=$deepLink, imageUrl=$imageUrl"

        private fun noSendDeeplinkLog(deepLink: String?, imageUrl: String?) =
            "STORY_PUSH_TAG no send deeplink=$deepLink, imageUrl=$imageUrl"

        private fun sendIdLog(id: String) =
            "STORY_PUSH_TAG send id=$id"

        private fun noSendIdLog(id: String?) =
            "STORY_PUSH_TAG no send id=$id"
    }
}
