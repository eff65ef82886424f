/*
 * Story push handler chosen when the payload tag is StoryAppearedFlashback; handling shows the
 * notification through the shared showPush with that tag.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context

object StoryAppearedFlashbackPush : StoryPushHandler() {

    override fun matchesTag(data: Map<String, String>): Boolean =
        data["tag"] == pushTag

    override val pushName: String = "StoryAppearedFlashback"
    override val pushTag: String = "StoryAppearedFlashback"

    override fun handle(data: Map<String, String>, ctx: Context) =
        showPush(data, ctx, pushTag)
}
