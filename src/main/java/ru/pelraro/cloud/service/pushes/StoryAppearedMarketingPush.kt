/*
 * Story push handler chosen when the payload tag is StoryAppearedMarketing; handling shows the
 * notification through the shared showPush with that tag.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context

object StoryAppearedMarketingPush : StoryPushHandler() {

    override fun matchesTag(data: Map<String, String>): Boolean =
        data["tag"] == pushTag

    override val pushName: String = "StoryAppearedMarketing"
    override val pushTag: String = "StoryAppearedMarketing"

    override fun handle(data: Map<String, String>, ctx: Context) =
        showPush(data, ctx, pushTag)
}
