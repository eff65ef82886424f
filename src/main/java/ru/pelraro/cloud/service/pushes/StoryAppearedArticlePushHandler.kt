/*
 * Singleton handler for story pushes whose "tag" entry equals "StoryAppearedArticle". It shows
 * them through the inherited showPush with that string as the tag.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context

object StoryAppearedArticlePushHandler : StoryPushHandler() {

    private const val INTERNAL_TAG = "StoryAppearedArticle"

    override fun matchesTag(data: Map<String, String>) = data["tag"] == pushTag

    override val pushName = INTERNAL_TAG

    override val pushTag = INTERNAL_TAG

    override fun handle(data: Map<String, String>, ctx: Context) {
        showPush(data, ctx, tag = pushTag)
    }
}
