/*
 * Story push handler chosen when the payload tag is StoryAppeared; handling shows the notification
 * through the shared showPush with that tag.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context

object StoryAppearedPush : StoryPushHandler() {

    override fun matchesTag(data: Map<String, String>): Boolean =
            data["tag"] == pushTag

    override val pushName: String = "StoryAppeared"
    override val pushTag: String = "StoryAppeared"

    override fun handle(data: Map<String, String>, ctx: Context) =
        showPush(data, ctx, pushTag)
}
